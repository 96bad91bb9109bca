/*
 * Wraps one game so that calling it passes that game's id to onOpenRoom.
 */
package com.solrador.feature.games

import com.solrador.domain.model.PingPongMyGame

internal class PingPongOpenGameAction(
    private val onOpenRoom: (Int) -> Unit,
    private val game: PingPongMyGame,
) : () -> Unit {
    override fun invoke() = onOpenRoom(game.gameId)
}
