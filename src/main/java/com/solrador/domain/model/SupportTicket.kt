package com.solrador.domain.model

/** Support ticket list row. */
data class SupportTicket(
    val id: Int,
    val subject: String,
    val category: String,
    val priority: String,
    val status: TicketStatus,
    val lastReplyAt: String?,
    val unread: Boolean,
)
