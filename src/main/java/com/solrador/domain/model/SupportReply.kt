package com.solrador.domain.model

/** A ticket message. `mine` is true when the user sent it. */
data class SupportReply(val id: Long, val senderType: TicketSenderType, val message: String, val createdAt: String?) {
    /**
     * Any sender type other than USER, including new ones, counts as not mine.
     */
    val mine: Boolean get() = senderType == TicketSenderType.USER
}
