/*
 * Holds one dice game outcome (totals, rounds, payout and resulting balance) for
 * kotlinx.serialization, mapping snake_case keys to Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the input takes its default here, so an empty object decodes as a zero-stake
 * draw in "highest" mode.
 */
@Serializable
data class DiceResultDto(
    @SerialName("game_id")
    val gameId: Int = 0,
    val mode: String = "highest",
    val stake: Double = 0.0,
    @SerialName("my_total")
    val myTotal: Int = 0,
    @SerialName("opp_total")
    val oppTotal: Int = 0,
    val rounds: List<DiceRoundDto> = emptyList(),
    val result: String = "draw",
    val payout: Double = 0.0,
    val delta: Double = 0.0,
    @SerialName("new_balance")
    val newBalance: Double = 0.0
)
