package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body for sending a chat message to a room. Wire key is `room_id`. */
@Serializable
data class RoomChatSendReq(
    val action: String = "send_message",
    @SerialName("room_id") val roomId: Int,
    val content: String,
)
