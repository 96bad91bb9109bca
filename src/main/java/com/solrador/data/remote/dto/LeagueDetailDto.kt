/*
 * Maps the JSON of a single league's details, including nested stats and user participation
 * objects, into a Kotlin data class decoded with kotlinx.serialization.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so keys missing from the response decode to 0 or null instead of
 * failing. entry_fee is kept as a raw JsonElement, which accepts any JSON type, alongside its
 * preformatted string.
 */
@Serializable
data class LeagueDetailDto(
    @SerialName("league_id") val id: Int = 0,
    @SerialName("league_name") val name: String? = null,
    val description: String? = null,
    val status: String? = null,
    @SerialName("entry_fee") val entryFee: JsonElement? = null,
    @SerialName("entry_fee_formatted") val entryFeeFormatted: String? = null,
    @SerialName("target_points") val targetPoints: Int = 0,
    @SerialName("duration_days") val durationDays: Int = 0,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("start_date") val startDate: String? = null,
    @SerialName("end_date") val endDate: String? = null,
    @SerialName("league_icon_url") val iconUrl: String? = null,
    val stats: LeagueStatsDto? = null,
    @SerialName("user_participation") val userParticipation: UserParticipationDto? = null
)
