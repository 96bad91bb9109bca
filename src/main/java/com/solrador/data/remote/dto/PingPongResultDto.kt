/*
 * Holds one game's decoded outcome: the two scores, stake, payout, balance change and new balance,
 * with snake_case JSON keys mapped to properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any key missing from the JSON decodes to zero, or to "draw" for
 * result, rather than failing.
 */
@Serializable
data class PingPongResultDto(
    @SerialName("game_id") val gameId: Int = 0,
    val stake: Double = 0.0,
    @SerialName("my_score") val myScore: Int = 0,
    @SerialName("opp_score") val oppScore: Int = 0,
    val result: String = "draw",
    val payout: Double = 0.0,
    val delta: Double = 0.0,
    @SerialName("new_balance") val newBalance: Double = 0.0
)
