/*
 * Holds one dice round's values, mapped from snake_case JSON keys.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty lists or zero.
 */
@Serializable
data class DiceRoundDto(
    @SerialName("my_dice")
    val myDice: List<Int> = emptyList(),
    @SerialName("opp_dice")
    val oppDice: List<Int> = emptyList(),
    @SerialName("my_sum")
    val mySum: Int = 0,
    @SerialName("opp_sum")
    val oppSum: Int = 0,
)
