/*
 * Decodes a user's points progress; current points and percentage stay raw JsonElement, so callers
 * must handle whatever JSON type arrives.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class UserParticipationDto(
    @SerialName("current_points")   val currentPoints: JsonElement? = null,
    @SerialName("target_points")    val targetPoints: Int = 0,
    @SerialName("progress_percentage") val progressPct: JsonElement? = null,
)
