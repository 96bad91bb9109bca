/*
 * Holds one shared challenge decoded from JSON by kotlinx.serialization, mapping snake_case keys
 * to properties. Every property has a default, so a missing key decodes to 0 or null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Because odds are typed as JsonElement, a value sent as a number such as 1.85 or as a string such
 * as "1.85" both decode, and callers must convert it themselves.
 */
@Serializable
data class ShareChallengeDto(
    @SerialName("challenge_id") val challengeId: Int = 0,
    @SerialName("team_a") val teamA: String? = null,
    @SerialName("team_b") val teamB: String? = null,
    @SerialName("match_date") val matchDate: String? = null,
    val status: String? = null,
    @SerialName("team_a_logo") val teamALogo: String? = null,
    @SerialName("team_b_logo") val teamBLogo: String? = null,
    // Odds are kept as raw JSON elements
    @SerialName("odds_team_a") val oddsTeamA: JsonElement? = null,
    @SerialName("odds_team_b") val oddsTeamB: JsonElement? = null,
    @SerialName("odds_draw") val oddsDraw: JsonElement? = null,
)
