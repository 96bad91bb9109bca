/*
 * Holds the fields for creating a duel on a fixture; kotlinx.serialization maps several properties
 * to snake_case JSON keys such as fixture_id.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Logos, provider, visibility and maxJoins have defaults, so callers may omit them; by default,
 * Json leaves out values equal to their defaults unless encodeDefaults is enabled.
 */
@Serializable
data class DuelCreateDto(
    @SerialName("fixture_id") val fixtureId: Int,
    val pick: String,
    val stake: Double,
    @SerialName("fixture_label") val fixtureLabel: String,
    val league: String,
    @SerialName("home_team") val homeTeam: String,
    @SerialName("away_team") val awayTeam: String,
    @SerialName("home_logo") val homeLogo: String = "",
    @SerialName("away_logo") val awayLogo: String = "",
    val kickoff: String,
    val provider: String = "apifootball",
    val visibility: String = "lobby",
    @SerialName("max_joins") val maxJoins: Int = 1,
)
