/*
 * Maps one JSON fixture record, whose keys are snake_case, onto Kotlin properties with
 * kotlinx.serialization; every property has a default, so absent keys decode to 0 or null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Probabilities, confidence, xG, over25 and btts stay raw JsonElement, so any JSON type decodes,
 * and callers must convert them themselves.
 */
@Serializable
data class ScFixtureDto(
    @SerialName("event_id") val eventId: Int = 0,
    @SerialName("home_team") val homeTeam: String? = null,
    @SerialName("away_team") val awayTeam: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    val league: String? = null,
    val kickoff: String? = null,

    @SerialName("prob_home") val probHome: JsonElement? = null,
    @SerialName("prob_draw") val probDraw: JsonElement? = null,
    @SerialName("prob_away") val probAway: JsonElement? = null,

    val predicted: String? = null,
    val confidence: JsonElement? = null,

    @SerialName("xg_home") val xgHome: JsonElement? = null,
    @SerialName("xg_away") val xgAway: JsonElement? = null,

    val over25: JsonElement? = null,
    val btts: JsonElement? = null,

    @SerialName("likely_score") val likelyScore: String? = null
)
