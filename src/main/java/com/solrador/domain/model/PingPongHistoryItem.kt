/*
 * Records one finished match from the player's side, with score, stake, payout and delta kept
 * together.
 */
package com.solrador.domain.model

/**
 * Unlike the game state, result here is a plain String, and both logos default to null.
 */
data class PingPongHistoryItem(
    val gameId: Int,
    val stake: Double,
    val opponentName: String,
    val myScore: Int,
    val oppScore: Int,
    val result: String,
    val payout: Double,
    val delta: Double,
    val myLogo: String? = null,
    val oppLogo: String? = null,
)
