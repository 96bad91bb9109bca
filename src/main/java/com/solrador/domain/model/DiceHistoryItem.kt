/*
 * Immutable record of one dice game for a history list: the opponent, both totals, the result
 * text, the payout and the delta.
 */
package com.solrador.domain.model

data class DiceHistoryItem(
    val gameId: Int,
    val mode: String,
    val stake: Double,
    val opponentName: String,
    val myTotal: Int,
    val oppTotal: Int,
    val result: String,
    val payout: Double,
    val delta: Double,
    val myLogo: String? = null,
    val oppLogo: String? = null
)
