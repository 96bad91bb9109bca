/*
 * Holds a decoded public-challenges response; any absent key falls back to an empty list, zero
 * count or null balance.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The JSON key "user_balance" is kept as an untyped JsonElement, so any JSON shape decodes without
 * a fixed type.
 */
@Serializable
data class PublicChallengesDataDto(
    val challenges: List<PublicChallengeDto> = emptyList(),
    val count: Int = 0,
    @SerialName("user_balance") val userBalance: JsonElement? = null,
)
