/*
 * Immutable snapshot of one dice game from one player's side: my and opponent totals, the round
 * list, the turn flag, a countdown and an optional result.
 */
package com.solrador.domain.model

/**
 * Only started, tournamentMatchId and both logos have defaults; secondsLeft and result are
 * nullable but must still be passed explicitly.
 */
data class DiceGameState(
    val gameId: Int,
    val mode: String,
    val stake: Double,
    val status: String,
    val tournamentMatchId: Int? = null,
    val amICreator: Boolean,
    val joinCode: String?,
    val opponentName: String?,
    val myTurn: Boolean,
    val started: Boolean = false,
    val roundNo: Int,
    val roundsTotal: Int,
    val myTotal: Int,
    val oppTotal: Int,
    val rounds: List<DiceRound>,
    val secondsLeft: Int?,
    val result: DiceResult?,
    val myLogo: String? = null,
    val oppLogo: String? = null
)
