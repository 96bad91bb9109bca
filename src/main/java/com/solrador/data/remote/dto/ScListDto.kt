/*
 * Models a JSON object decoded by kotlinx.serialization: status flags, balance, stake limits, a
 * seat count, a uid and two ScRowDto lists.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field has a default, so missing keys still decode; balance and stake limits stay raw
 * JsonElement, leaving their number or string form to callers.
 */
@Serializable
data class ScListDto(
    val success: Boolean = true,
    val enabled: Boolean = true,
    val balance: JsonElement? = null,
    @SerialName("min_stake") val minStake: JsonElement? = null,
    @SerialName("max_stake") val maxStake: JsonElement? = null,
    @SerialName("max_seats") val maxSeats: Int = 1,
    val uid: Int = 0,
    val lobby: List<ScRowDto> = emptyList(),
    val mine: List<ScRowDto> = emptyList(),
)
