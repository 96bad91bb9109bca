/*
 * Holds one immutable snapshot of the duel games screen, combining open and own games, fixtures,
 * predictions, history and metadata with the selected tab.
 */
package com.solrador.feature.games

import com.solrador.domain.model.GameFixture
import com.solrador.domain.model.GamesMeta
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.OpenGame
import com.solrador.domain.model.Prediction

/**
 * Defaults start with loading true, meta null and every list empty on tab 0; history has a loading
 * flag separate from loading.
 */
data class DuelUiState(
    val loading: Boolean = true,
    val open: List<OpenGame> = emptyList(),
    val mine: List<OpenGame> = emptyList(),
    val fixtures: List<GameFixture> = emptyList(),
    val meta: GamesMeta? = null,
    val busy: Boolean = false,
    val message: String? = null,
    val tab: Int = 0,
    val history: List<LobbyHistoryItem> = emptyList(),
    val historyLoading: Boolean = false,
    val predictions: List<Prediction> = emptyList(),
)
