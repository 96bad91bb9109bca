/*
 * Names three sender kinds for support tickets: user, admin and system.
 */
package com.solrador.domain.model

enum class TicketSenderType { USER, ADMIN, SYSTEM }
