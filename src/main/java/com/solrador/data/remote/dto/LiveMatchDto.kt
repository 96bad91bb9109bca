/*
 * Holds one live match record decoded from JSON, with some fields kept as raw JSON and the rest as
 * optional strings.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property defaults to null, so a missing key decodes to null instead of failing.
 * JsonElement fields accept a number, string or any other JSON value unchanged.
 */
@Serializable
data class LiveMatchDto(
    val id: JsonElement? = null,
    val provider: String? = null,
    val league: String? = null,
    @SerialName("league_logo") val leagueLogo: String? = null,
    val country: String? = null,
    val home: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    val away: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    val gh: JsonElement? = null,
    val ga: JsonElement? = null,
    val min: JsonElement? = null,
    val status: String? = null,
)
