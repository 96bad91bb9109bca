/*
 * Serializable reward tier that pairs a range of ranks with a return percentage.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * returnPercent stays raw JSON so any value type decodes, and missing fields fall back to their
 * defaults.
 */
@Serializable
data class RewardTierDto(
    @SerialName("rank_start") val rankStart: Int = 0,
    @SerialName("rank_end") val rankEnd: Int = 0,
    @SerialName("return_percent") val returnPercent: JsonElement? = null,
)
