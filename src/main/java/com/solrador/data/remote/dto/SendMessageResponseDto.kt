/*
 * Send-message response; each field has a default, so JSON lacking any key still decodes.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendMessageResponseDto(
    val ok: Boolean = false,
    val message: MessageDto? = null,
    @SerialName("conversation_id") val conversationId: Int = 0,
    val error: String? = null
)
