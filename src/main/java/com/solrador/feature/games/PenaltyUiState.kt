/*
 * Holds the immutable state of the penalty games screen: open, own and history lists, stats, the
 * selected tab, an optional game id and a message.
 */
package com.solrador.feature.games

import com.solrador.domain.model.PenaltyHistoryItem
import com.solrador.domain.model.PenaltyLobbyGame
import com.solrador.domain.model.PenaltyMyGame
import com.solrador.domain.model.PenaltyStats

/**
 * Defaults describe the first load, with loading true, tab 0 and every list empty.
 */
data class PenaltyUiState(
    val loading: Boolean = true,
    val busy: Boolean = false,
    val open: List<PenaltyLobbyGame> = emptyList(),
    val mine: List<PenaltyMyGame> = emptyList(),
    val history: List<PenaltyHistoryItem> = emptyList(),
    val historyLoading: Boolean = false,
    val tab: Int = 0,
    val stats: PenaltyStats? = null,
    val navigateGameId: Int? = null,
    val message: String? = null,
)
