/*
 * Immutable bracket cell placed by round and slot, with optional players, winner and game id.
 */
package com.solrador.domain.model

data class TournamentMatch(
    val round: Int,
    val slot: Int,
    val isThirdPlace: Boolean,
    val p1Name: String?,
    val p2Name: String?,
    val p1Logo: String?,
    val p2Logo: String?,
    val winnerLabel: String?,
    val status: String,
    val gameId: Int?
)
