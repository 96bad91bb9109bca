/*
 * Serializable response telling whether a game is pending; absent keys decode as false, zero or
 * null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PenaltyPendingRespDto(
    val success: Boolean = false,
    val pending: Boolean = false,
    @SerialName("game_id") val gameId: Int = 0,
    @SerialName("opponent_name") val opponentName: String? = null,
    val stake: Double = 0.0,
)
