package com.solrador.feature.social

import com.solrador.domain.model.Conversation
import com.solrador.domain.model.Friend

/**
 * Holds conversations and friends for the messages screen, starting as loading with empty lists.
 */
data class MessagesUiState(
    val loading: Boolean = true,
    val conversations: List<Conversation> = emptyList(),
    val friends: List<Friend> = emptyList(),
)
