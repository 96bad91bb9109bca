/*
 * Holds one immutable snapshot of the dice games screen, combining the lobby and personal game
 * lists, history and stats with the selected tab, mode and dice skin.
 */
package com.solrador.feature.games

import com.solrador.domain.model.DiceHistoryItem
import com.solrador.domain.model.DiceLobbyGame
import com.solrador.domain.model.DiceMyGame
import com.solrador.domain.model.DiceStats

/**
 * Defaults describe the state before data arrives: loading is true, every list is empty, tab is 0,
 * mode is highest and skin is red.
 */
data class DiceUiState(
    val loading: Boolean = true,
    val busy: Boolean = false,
    val open: List<DiceLobbyGame> = emptyList(),
    val mine: List<DiceMyGame> = emptyList(),
    val history: List<DiceHistoryItem> = emptyList(),
    val historyLoading: Boolean = false,
    val tab: Int = 0,
    val mode: String = "highest",
    val diceSkin: String = "red",
    val stats: DiceStats? = null,
    // Id of a game to navigate to, if any.
    val navigateGameId: Int? = null,
    val message: String? = null,
)
