/*
 * Describes one prediction record decoded from JSON by kotlinx.serialization, with snake_case keys
 * mapped to properties; every field has a default, so absent keys decode without error.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The three percentage fields stay as raw JsonElement, so numbers or strings both decode and
 * callers must convert them.
 */
@Serializable
data class PredictionDto(
    @SerialName("event_id") val eventId: Int = 0,
    val league: String? = null,
    val kickoff: String? = null,
    val home: String? = null,
    val away: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    @SerialName("home_win_pct") val homeWinPct: JsonElement? = null,
    @SerialName("draw_pct") val drawPct: JsonElement? = null,
    @SerialName("away_win_pct") val awayWinPct: JsonElement? = null,
    @SerialName("predicted_side") val predictedSide: String? = null,
)
