package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Read model for the player's own ping-pong game.
 */
@Serializable
data class PingPongMyGameDto(
    @SerialName("game_id")            val gameId: Int = 0,
    val stake: Double = 0.0,
    val status: String = "open",
    @SerialName("join_code")          val joinCode: String? = null,
    @SerialName("win_score")          val winScore: Int = 11,
    @SerialName("time_limit_seconds") val timeLimitSeconds: Int = 0,
    @SerialName("goal_width")         val goalWidth: Double = 0.42,
    @SerialName("coins_enabled")      val coinsEnabled: Boolean = false,
)
