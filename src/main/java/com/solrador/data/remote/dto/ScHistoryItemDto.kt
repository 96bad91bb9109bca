package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One smart-challenge history row, keyed as ScRowDto. Team names may come as home_team or home,
 * the outcome as result_outcome or result; scores and amounts stay raw JsonElement.
 */
@Serializable
data class ScHistoryItemDto(
    @SerialName("home_team") val homeTeam: String? = null,
    val home: String? = null,
    @SerialName("away_team") val awayTeam: String? = null,
    val away: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    @SerialName("result_outcome") val resultOutcome: String? = null,
    val result: String? = null,
    @SerialName("my_pick") val myPick: String? = null,
    @SerialName("creator_pick") val creatorPick: String? = null,
    val status: String? = null,
    @SerialName("home_score") val homeScore: JsonElement? = null,
    @SerialName("away_score") val awayScore: JsonElement? = null,
    val amount: JsonElement? = null,
    val stake: JsonElement? = null,
)
