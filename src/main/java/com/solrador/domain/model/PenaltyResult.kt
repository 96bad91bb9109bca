package com.solrador.domain.model

/** Final outcome of a penalties shoot-out. */
data class PenaltyResult(
    val gameId: Int,
    val stake: Double,
    val myGoals: Int,
    val oppGoals: Int,
    val kicks: List<PenaltyKick>,   // kick sequence
    val result: String,
    val payout: Double,
    val oppPayout: Double,           // the opponent's payout
    val delta: Double,
    val newBalance: Double
)
