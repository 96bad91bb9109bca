/*
 * Immutable state for the ping-pong games screen; every field has a default, so PingPongUi() means
 * still loading, first tab, empty game lists, level 1 not yet loaded, nothing busy.
 */
package com.solrador.feature.games

import com.solrador.domain.model.PingPongLobbyGame
import com.solrador.domain.model.PingPongMyGame
import com.solrador.domain.model.PingPongRules

data class PingPongUi(
    val loading: Boolean = true,
    val tab: Int = 0,
    val open: List<PingPongLobbyGame> = emptyList(),
    val mine: List<PingPongMyGame> = emptyList(),
    val level: Int = 1,
    val levelLoaded: Boolean = false,
    val busy: Boolean = false,
    val showCustom: Boolean = false,
    val customRules: PingPongRules = PingPongRules(),
    val message: String? = null,
    val navGameId: Int? = null,
)
