/*
 * Holds one challenge record decoded from JSON by kotlinx.serialization, with each snake_case key
 * mapped to a camelCase property.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a key missing from the payload decodes to 0 or null instead of
 * failing. The odds, pool, bet amount and bet count fields stay raw JsonElement values, so any
 * JSON shape decodes and the caller must do the conversion. The two logo pairs and the two status
 * keys are kept apart, and nothing here picks between them.
 */
@Serializable
data class ChallengeDto(
    @SerialName("challenge_id")  val challengeId: Int = 0,
    @SerialName("team_a")        val teamA: String? = null,
    @SerialName("team_b")        val teamB: String? = null,
    @SerialName("team_a_logo")   val teamALogo: String? = null,
    @SerialName("team_b_logo")   val teamBLogo: String? = null,
    @SerialName("logo1")         val logo1: String? = null,
    @SerialName("logo2")         val logo2: String? = null,
    @SerialName("odds")          val odds: JsonElement? = null,
    @SerialName("odds_team_a")   val oddsTeamA: JsonElement? = null,
    @SerialName("odds_team_b")   val oddsTeamB: JsonElement? = null,
    @SerialName("odds_draw")     val oddsDraw: JsonElement? = null,
    @SerialName("formatted_total_pool") val formattedTotalPool: String? = null,
    @SerialName("total_pool")    val totalPool: JsonElement? = null,
    @SerialName("bet_amount")    val betAmount: JsonElement? = null,
    @SerialName("match_date")    val matchDate: String? = null,
    @SerialName("seconds_to_kickoff") val secondsToKickoff: Long? = null,
    @SerialName("total_bets")    val totalBets: JsonElement? = null,
    @SerialName("team_a_winrate") val teamAWinrate: Int? = null,
    @SerialName("team_b_winrate") val teamBWinrate: Int? = null,
    @SerialName("status")        val status: String? = null,
    @SerialName("challenge_status") val challengeStatus: String? = null
)
