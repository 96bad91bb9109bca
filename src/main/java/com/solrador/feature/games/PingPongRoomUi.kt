/*
 * Immutable snapshot of the room screen: loading flag, game state, completion, navigation game id
 * and message.
 */
package com.solrador.feature.games

import com.solrador.domain.model.PingPongGameState

data class PingPongRoomUi(
    val loading: Boolean = true,
    val state: PingPongGameState? = null,
    val done: Boolean = false,
    val navGameId: Int? = null,
    val message: String? = null,
)
