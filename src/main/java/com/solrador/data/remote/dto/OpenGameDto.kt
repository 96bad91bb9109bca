/*
 * Holds one open duel entry decoded from JSON with kotlinx.serialization; every property has a
 * default, so absent keys decode to 0 or null instead of failing.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Several values have two nullable fields read from different keys, such as pick and creator_pick,
 * so either key can fill them. Stake stays a raw JsonElement, so a number, string or object
 * decodes without a type error.
 */
@Serializable
data class OpenGameDto(
    @SerialName("duel_id") val duelId: Int = 0,
    @SerialName("game_id") val gameId: Int = 0,
    val home: String? = null,
    val away: String? = null,
    @SerialName("home_team") val homeTeam: String? = null,
    @SerialName("away_team") val awayTeam: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    val pick: String? = null,
    @SerialName("creator_pick") val creatorPick: String? = null,
    val stake: JsonElement? = null,
    val by: String? = null,
    @SerialName("creator_username") val creatorUsername: String? = null,
    val label: String? = null,
    @SerialName("fixture_label") val fixtureLabel: String? = null,
    val league: String? = null,
    val status: String? = null,
)
