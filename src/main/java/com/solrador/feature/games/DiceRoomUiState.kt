package com.solrador.feature.games

import com.solrador.domain.model.DiceGameState

/**
 * UI state of the dice room screen.
 */
data class DiceRoomUiState(
    val loading: Boolean = true,
    val game: DiceGameState? = null,
    val myRolling: Boolean = false,
    val busy: Boolean = false,
    val done: Boolean = false,
    val rematchGameId: Int? = null,
    val banner: String? = null,
    val rollSeq: Int = 0,
    val rollDice: List<Int> = emptyList(),
    val rollMine: Boolean = true,
    val message: String? = null,
)
