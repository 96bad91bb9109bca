/*
 * Carries one penalty game's outcome decoded from JSON: both goal counts, the kicks, payouts and
 * the balance after it.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PenaltyResultDto(
    @SerialName("game_id") val gameId: Int = 0,
    val stake: Double = 0.0,
    @SerialName("my_goals") val myGoals: Int = 0,
    @SerialName("opp_goals") val oppGoals: Int = 0,
    val kicks: List<PenaltyKickDto> = emptyList(),
    val result: String = "draw",
    val payout: Double = 0.0,
    @SerialName("opp_payout") val oppPayout: Double = 0.0,
    val delta: Double = 0.0,
    @SerialName("new_balance") val newBalance: Double = 0.0,
)
