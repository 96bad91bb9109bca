package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Response envelope:
 * { success, balance, min_stake, max_stake, lobby:[...], mine:[...] }
 */
@Serializable
data class GameListDto(
    val success: Boolean = true,
    val balance: JsonElement? = null,
    @SerialName("min_stake") val minStake: JsonElement? = null,
    @SerialName("max_stake") val maxStake: JsonElement? = null,
    val lobby: List<OpenGameDto> = emptyList(),
    val mine: List<OpenGameDto> = emptyList(),
)
