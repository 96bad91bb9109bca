/*
 * Immutable snapshot of the league chat screen, starting as loading with no messages.
 */
package com.solrador.feature.leagues

import com.solrador.domain.model.LeagueMessage

data class LeagueChatUiState(
    val loading: Boolean = true,
    val messages: List<LeagueMessage> = emptyList(),
    val sending: Boolean = false,
    val error: String? = null,
)
