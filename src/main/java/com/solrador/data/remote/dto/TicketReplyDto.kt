/*
 * Holds one ticket reply decoded from JSON, mapping snake_case keys such as reply_id onto
 * properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a reply whose JSON omits some keys still decodes.
 */
@Serializable
data class TicketReplyDto(
    @SerialName("reply_id") val id: Long = 0,
    @SerialName("ticket_id") val ticketId: Int = 0,
    @SerialName("sender_type") val senderType: String? = null,
    val message: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
