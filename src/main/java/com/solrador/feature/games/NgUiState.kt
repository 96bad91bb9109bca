/*
 * Holds one immutable snapshot of UI state whose defaults start in loading with empty lists, a
 * null message and tab 0, so new states come from copy().
 */
package com.solrador.feature.games

import com.solrador.domain.model.GameFixture
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.OpenGame

data class NgUiState(
    val loading: Boolean = true,
    val open: List<OpenGame> = emptyList(),
    val live: List<GameFixture> = emptyList(),
    val busy: Boolean = false,
    val message: String? = null,
    val tab: Int = 0,
    val history: List<LobbyHistoryItem> = emptyList(),
    val historyLoading: Boolean = false,
    val oddsPct: Map<Int, com.solrador.feature.games.SidePcts> = emptyMap(),
)
