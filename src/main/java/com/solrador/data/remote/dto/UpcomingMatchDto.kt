/*
 * Holds one upcoming match as decoded from JSON, with snake_case keys mapped to camelCase
 * properties through SerialName.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property defaults to null, so missing keys still decode. The id is kept as a raw
 * JsonElement, so it accepts a number, string or any other JSON value.
 */
@Serializable
data class UpcomingMatchDto(
    val id: JsonElement? = null,
    val league: String? = null,
    @SerialName("league_logo") val leagueLogo: String? = null,
    val home: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    val away: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    val kickoff: String? = null,
    val label: String? = null,
    val status: String? = null,
)
