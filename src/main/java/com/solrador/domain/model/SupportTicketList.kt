/*
 * Pairs a list of support tickets with a separate unread count; nothing here keeps the two
 * consistent.
 */
package com.solrador.domain.model

data class SupportTicketList(
    val tickets: List<SupportTicket>,
    val unreadCount: Int,
)
