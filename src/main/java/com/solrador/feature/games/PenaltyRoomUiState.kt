/*
 * Holds the immutable state of one penalty game room, which starts as loading with no game and
 * every other flag false.
 */
package com.solrador.feature.games

import com.solrador.domain.model.PenaltyGameState

data class PenaltyRoomUiState(
    val loading: Boolean = true,
    val game: PenaltyGameState? = null,
    val submitting: Boolean = false,
    val busy: Boolean = false,
    val done: Boolean = false,
    val rematchGameId: Int? = null,
    val banner: String? = null,
    val message: String? = null,
)
