/*
 * Decodes one message object from JSON, mapping snake_case keys onto Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any absent key falls back to zero or null instead of failing decoding.
 */
@Serializable
data class MessageDto(
    val id: Int = 0,
    @SerialName("sender_id") val senderId: Int = 0,
    val content: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("message_type") val messageType: String? = null,
    @SerialName("sender_logo") val senderLogo: String? = null
)
