/*
 * Holds one bet as two mirrored sides, the my* and opponent* fields, each with choice, amount,
 * odds, outcome and winnings, along with both teams and the match score.
 */
package com.solrador.domain.model

/**
 * Both score fields are nullable next to the hasScore flag, and referenceId and shareUrl default
 * to null, so callers can leave them out.
 */
data class BetDetail(
    val betId: Int,
    val challengeId: Int,
    val teamA: String,
    val teamB: String,
    val teamALogo: String?,
    val teamBLogo: String?,
    val matchDate: String?,
    val status: String,
    val myChoice: String?,
    val myAmount: Double,
    val myOdds: Double,
    val myOutcome: String?,
    val myWinnings: Double,
    val opponent: String?,
    val opponentChoice: String?,
    val opponentAmount: Double,
    val opponentOdds: Double,
    val opponentOutcome: String?,
    val opponentWinnings: Double,
    // Match score
    val teamAScore: Int?,
    val teamBScore: Int?,
    val hasScore: Boolean,
    val matchResult: String?,
    val referenceId: String? = null,
    val shareUrl: String? = null
)
