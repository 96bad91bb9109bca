/*
 * Decodes a messages response; a missing ok reads as true and missing messages as empty.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MessagesResponseDto(
    val ok: Boolean = true,
    val messages: List<MessageDto> = emptyList(),
)
