/*
 * Immutable record of one tournament game with its opponent, round label and a nullable timer.
 */
package com.solrador.domain.model

data class TournamentLiveMatch(
    val gameId: Int,
    val tournamentId: Int,
    val tournamentName: String,
    val opponentName: String,
    val opponentLogo: String?,
    val roundLabel: String,
    val secondsLeft: Int?
)
