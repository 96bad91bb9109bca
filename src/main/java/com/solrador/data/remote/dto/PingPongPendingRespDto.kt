/*
 * Holds a serialized reply with success and pending flags, a game id, opponent name and stake.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so absent JSON keys decode rather than fail.
 */
@Serializable
data class PingPongPendingRespDto(
    val success: Boolean = false,
    val pending: Boolean = false,
    @SerialName("game_id") val gameId: Int = 0,
    @SerialName("opponent_name") val opponentName: String? = null,
    val stake: Double = 0.0
)
