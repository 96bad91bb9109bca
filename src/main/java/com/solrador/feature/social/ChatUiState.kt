/*
 * Holds chat screen state; the defaults give an empty conversation, no send or join under way, and
 * no error.
 */
package com.solrador.feature.social

import com.solrador.domain.model.ChatMessage

data class ChatUiState(
    val convId: Int = 0,
    val otherId: Int = 0,
    val messages: List<ChatMessage> = emptyList(),
    val sending: Boolean = false,
    val joining: Boolean = false,
    val openRoom: String? = null,
    val error: String? = null,
)
