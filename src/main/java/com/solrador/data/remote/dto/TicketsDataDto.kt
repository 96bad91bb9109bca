/*
 * Groups the decoded tickets with their unread_count; if either key is missing, it decodes to an
 * empty list or zero.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TicketsDataDto(
    val tickets: List<TicketDto> = emptyList(),
    @SerialName("unread_count") val unreadCount: Int = 0,
)
