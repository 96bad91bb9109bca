/*
 * Request body naming an action, optionally tied to a room id or a message id.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class RoomActionReq(val action: String, @SerialName("room_id") val roomId: Int? = null, @SerialName("message_id") val messageId: Long? = null)
