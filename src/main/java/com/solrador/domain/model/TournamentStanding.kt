/*
 * Immutable standings row holding rank, player, points, a results tally and an optional placement.
 */
package com.solrador.domain.model

data class TournamentStanding(
    val rank: Int,
    val userId: Int,
    val username: String,
    val logo: String?,
    val points: Int,
    val wins: Int,
    val draws: Int,
    val losses: Int,
    val played: Int,
    val placement: Int?
)
