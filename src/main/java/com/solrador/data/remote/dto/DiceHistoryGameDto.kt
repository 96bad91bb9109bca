/*
 * Holds one past dice game as decoded from JSON, mapping snake_case keys to Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when keys are missing: names and logos become
 * null, and result becomes "draw".
 */
@Serializable
data class DiceHistoryGameDto(
    @SerialName("game_id") val gameId: Int = 0,
    val mode: String = "highest",
    val stake: Double = 0.0,
    @SerialName("opponent_name") val opponentName: String? = null,
    @SerialName("my_total") val myTotal: Int = 0,
    @SerialName("opp_total") val oppTotal: Int = 0,
    val result: String = "draw",
    val payout: Double = 0.0,
    val delta: Double = 0.0,
    @SerialName("my_logo") val myLogo: String? = null,
    @SerialName("opp_logo") val oppLogo: String? = null
)
