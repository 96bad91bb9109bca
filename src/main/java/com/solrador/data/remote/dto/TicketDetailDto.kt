package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One ticket with its replies; every field has a default, as in TicketDto. */
@Serializable
data class TicketDetailDto(
    @SerialName("ticket_id") val id: Int = 0,
    val subject: String? = null,
    val category: String? = null,
    val priority: String? = null,
    val status: String? = null,
    val replies: List<TicketReplyDto> = emptyList(),
)
