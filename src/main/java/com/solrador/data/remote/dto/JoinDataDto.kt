/*
 * Decodes a join response; absent keys fall back to 0 or null instead of failing.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * potential_winnings stays a raw JsonElement, so any JSON shape is accepted without conversion.
 */
@Serializable
data class JoinDataDto(
    @SerialName("bet_id") val betId: Int = 0,
    @SerialName("formatted_potential_winnings") val formattedPotentialWinnings: String? = null,
    @SerialName("potential_winnings") val potentialWinnings: JsonElement? = null,
    @SerialName("private_code") val privateCode: String? = null,
)
