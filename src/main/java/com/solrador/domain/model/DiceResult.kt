/*
 * Carries one game's two totals, per-round dice, outcome string, and stake, payout, delta and new
 * balance.
 */
package com.solrador.domain.model

data class DiceResult(
    val gameId: Int,
    val mode: String,
    val stake: Double,
    val myTotal: Int,
    val oppTotal: Int,
    val rounds: List<DiceRound>,
    val result: String,
    val payout: Double,
    val delta: Double,
    val newBalance: Double
)
