/*
 * Room-messages payload: missing JSON keys decode to an empty list, false, or no pinned message.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RoomMessagesDataDto(
    val messages: List<RoomMessageDto> = emptyList(),
    @SerialName("is_moderator") val isModerator: Boolean = false,
    val pinned: RoomMessageDto? = null,
)
