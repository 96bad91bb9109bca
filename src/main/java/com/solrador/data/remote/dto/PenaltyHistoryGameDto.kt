/*
 * Holds one past penalty game decoded from JSON by kotlinx.serialization, mapping snake_case keys
 * such as my_goals to Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that lacks a key still decodes, giving 0, null or a result
 * of "draw".
 */
@Serializable
data class PenaltyHistoryGameDto(
    @SerialName("game_id") val gameId: Int = 0,
    val stake: Double = 0.0,
    @SerialName("opponent_name") val opponentName: String? = null,
    @SerialName("my_goals") val myGoals: Int = 0,
    @SerialName("opp_goals") val oppGoals: Int = 0,
    val result: String = "draw",
    val payout: Double = 0.0,
    val delta: Double = 0.0,
    @SerialName("my_logo") val myLogo: String? = null,
    @SerialName("opp_logo") val oppLogo: String? = null,
)
