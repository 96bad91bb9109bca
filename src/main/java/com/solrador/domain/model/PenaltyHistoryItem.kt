package com.solrador.domain.model

// Settled-game history row.
data class PenaltyHistoryItem(
    val gameId: Int, val stake: Double, val opponentName: String,
    val myGoals: Int, val oppGoals: Int, val result: String, val payout: Double, val delta: Double,
    val myLogo: String? = null, val oppLogo: String? = null,
)
