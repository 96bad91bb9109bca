/*
 * Message-send request body; receiverId serializes under the JSON key receiver_id.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendMessageRequestDto(
    @SerialName("receiver_id") val receiverId: Int,
    val content: String
)
