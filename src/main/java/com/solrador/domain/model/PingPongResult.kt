/*
 * Plain data holder for one Ping Pong game's scores, result, payout, delta and new balance.
 */
package com.solrador.domain.model

data class PingPongResult(
    val gameId: Int,
    val stake: Double,
    val myScore: Int,
    val oppScore: Int,
    val result: String,
    val payout: Double,
    val delta: Double,
    val newBalance: Double,
)
