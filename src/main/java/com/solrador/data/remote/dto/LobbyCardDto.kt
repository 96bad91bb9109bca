/*
 * Describes one lobby card decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * to camelCase properties. Every property has a default, so absent keys decode to null or 0
 * instead of failing. Stake and odds stay raw JsonElement values, so callers decide how to read
 * them.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A missing id or challenge_id decodes to 0, but a missing seats_left stays null, so an absent
 * seat count differs from zero.
 */
@Serializable
data class LobbyCardDto(
    val type: String? = null,
    val id: Int = 0,
    @SerialName("challenge_id") val challengeId: Int = 0,
    val title: String? = null,
    val home: String? = null,
    val away: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    val badge: String? = null,
    val status: String? = null,
    val by: String? = null,
    val sub: String? = null,
    val stake: JsonElement? = null,
    @SerialName("match_date") val matchDate: String? = null,
    @SerialName("odds_home") val oddsHome: JsonElement? = null,
    @SerialName("odds_draw") val oddsDraw: JsonElement? = null,
    @SerialName("odds_away") val oddsAway: JsonElement? = null,
    @SerialName("seats_left") val seatsLeft: Int? = null
)
