package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One round of the ping-pong game history, seen from the player's side
 * (own score and logo versus the opponent's).
 */
@Serializable
data class PingPongHistoryGameDto(
    @SerialName("game_id") val gameId: Int = 0,
    val stake: Double = 0.0,
    @SerialName("opponent_name") val opponentName: String? = null,
    @SerialName("my_score") val myScore: Int = 0,
    @SerialName("opp_score") val oppScore: Int = 0,
    val result: String = "draw",
    val payout: Double = 0.0,
    val delta: Double = 0.0,
    @SerialName("my_logo") val myLogo: String? = null,
    @SerialName("opp_logo") val oppLogo: String? = null
)
