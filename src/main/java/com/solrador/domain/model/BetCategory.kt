/*
 * Four bet categories: incoming, outgoing, accepted and settled.
 */
package com.solrador.domain.model

enum class BetCategory { INCOMING, OUTGOING, ACCEPTED, SETTLED }
