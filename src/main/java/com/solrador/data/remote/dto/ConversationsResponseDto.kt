/*
 * Wraps a conversation list response; missing keys decode as ok true and an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConversationsResponseDto(
    val ok: Boolean = true,
    val conversations: List<ConversationDto> = emptyList()
)
