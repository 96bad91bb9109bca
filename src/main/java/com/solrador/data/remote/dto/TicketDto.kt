/*
 * Holds one ticket record as kotlinx.serialization reads it, mapping the snake_case keys onto
 * these properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key gives 0 or null instead of failing to decode; the
 * _at values stay unparsed strings.
 */
@Serializable
data class TicketDto(
    @SerialName("ticket_id")     val id: Int = 0,
    val subject: String? = null,
    val category: String? = null,
    val priority: String? = null,
    val status: String? = null,
    @SerialName("last_reply_at")  val lastReplyAt: String? = null,
    @SerialName("last_reply_by")  val lastReplyBy: String? = null,
    @SerialName("created_at")     val createdAt: String? = null,
    @SerialName("unread_for_user") val unreadForUser: Int = 0,
)
