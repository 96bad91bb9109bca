package com.solrador.domain.model

/** A single support ticket together with its replies. */
data class SupportTicketDetail(
    val id: Int,
    val subject: String,
    val category: String,
    val priority: String,
    val status: TicketStatus,
    val replies: List<SupportReply>,
) {
    /**
     * Only CLOSED counts as closed; RESOLVED and UNKNOWN tickets return false.
     */
    val isClosed: Boolean get() = status == TicketStatus.CLOSED
}
