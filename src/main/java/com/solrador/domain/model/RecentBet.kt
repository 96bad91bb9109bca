package com.solrador.domain.model

/** One row of the user's recent bets. */
data class RecentBet(
    val teamA: String,
    val teamB: String,
    val teamALogo: String?,
    val teamBLogo: String?,
    val status: String,
    val amountText: String,
    val result: BetResult,
    val betId: Int = 0,
    val shareUrl: String? = null,
    val odds: String? = null,
    val scoreA: Int? = null,
    val scoreB: Int? = null,
    val playerA: String? = null,
    val playerB: String? = null,
)
