package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A chat room as sent by the backend. The wire identifier is `room_id`,
 * exposed on the client as `roomId`.
 *
 * Every field is optional on the wire and falls back to its default.
 */
@Serializable
data class RoomDto(
    @SerialName("room_id") val roomId: Int = 0,
    @SerialName("type") val type: String? = null,
    @SerialName("slug") val slug: String? = null,
    @SerialName("name") val name: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("is_private") val isPrivate: Int = 0,
    // Defaulted to 0 so parsing works when the counts are absent.
    @SerialName("members") val members: Int = 0,
    @SerialName("unread") val unread: Int = 0,
    // Whether the current user is a member; false when absent.
    @SerialName("joined") val joined: Boolean = false,
)
