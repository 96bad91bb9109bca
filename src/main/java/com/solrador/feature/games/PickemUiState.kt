/*
 * Holds the immutable state of the pick'em screen: pools, picks keyed by Int, history,
 * predictions, the selected tab, and optional message and error text.
 */
package com.solrador.feature.games

import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.PickemPool
import com.solrador.domain.model.Prediction

/**
 * Starts as loading, with every list and the picks map empty and tab 0.
 */
data class PickemUiState(
    val loading: Boolean = true,
    val pools: List<PickemPool> = emptyList(),
    val picks: Map<Int, String> = emptyMap(),
    val busy: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val tab: Int = 0,
    val history: List<LobbyHistoryItem> = emptyList(),
    val historyLoading: Boolean = false,
    val predictions: List<Prediction> = emptyList(),
)
