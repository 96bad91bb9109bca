/*
 * Immutable snapshot of the room chat screen, covering messages, pinned message, moderator flag,
 * send progress, and error or info text.
 */
package com.solrador.feature.social

import com.solrador.domain.model.RoomMessage

data class RoomChatUiState(
    val loading: Boolean = true,
    val messages: List<RoomMessage> = emptyList(),
    val isModerator: Boolean = false,
    val pinned: RoomMessage? = null,
    val sending: Boolean = false,
    val error: String? = null,
    val info: String? = null,
)
