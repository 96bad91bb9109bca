package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A fixture row inside a Pick'em session.
 */
@Serializable
data class PickemFixtureDto(
    @SerialName("fixture_id") val fixtureId: Int = 0,
    val label: String? = null,
    val league: String? = null,
    val home: String? = null,
    val away: String? = null,
    @SerialName("home_team") val homeTeam: String? = null,
    @SerialName("away_team") val awayTeam: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    val kickoff: String? = null,
    val result: String? = null,
    @SerialName("home_odds") val homeOdds: JsonElement? = null,
    @SerialName("draw_odds") val drawOdds: JsonElement? = null,
    @SerialName("away_odds") val awayOdds: JsonElement? = null,
    // Live score fields
    @SerialName("live_gh") val liveGh: Int? = null,
    @SerialName("live_ga") val liveGa: Int? = null,
    @SerialName("live_result") val liveResult: String? = null,
    @SerialName("live_finished") val liveFinished: Boolean = false,
    @SerialName("live_inplay") val liveInplay: Boolean = false,
    @SerialName("live_status") val liveStatus: String? = null,
)
