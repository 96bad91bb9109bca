/*
 * Holds the decoded JSON for one challenge between two teams: names, logos, odds, goal advantages,
 * win rates, timing, status, first pick, open bets and balance. The three odds fields stay as raw
 * JsonElement values, so their shape is read later and not fixed here.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a missing key decodes as 0, false, 0.0 or null. Snake_case keys
 * map through SerialName, while status, visibility, participants and balance use their property
 * names. requestedBetTaken and balance go through the named custom serializers instead of the
 * built-in ones.
 */
@Serializable
data class ChallengeDetailDto(
    @SerialName("challenge_id") val challengeId: Int = 0,
    @SerialName("team_a") val teamA: String? = null,
    @SerialName("team_b") val teamB: String? = null,
    @SerialName("team_a_logo") val teamALogo: String? = null,
    @SerialName("team_b_logo") val teamBLogo: String? = null,
    @SerialName("odds_team_a") val oddsTeamA: JsonElement? = null,
    @SerialName("odds_team_b") val oddsTeamB: JsonElement? = null,
    @SerialName("odds_draw") val oddsDraw: JsonElement? = null,
    @SerialName("team_a_goal_advantage") val teamAGoalAdvantage: Int = 0,
    @SerialName("team_b_goal_advantage") val teamBGoalAdvantage: Int = 0,
    @SerialName("team_a_winrate") val teamAWinrate: Int? = null,
    @SerialName("team_b_winrate") val teamBWinrate: Int? = null,
    @SerialName("match_date") val matchDate: String? = null,
    @SerialName("end_time") val endTime: String? = null,
    val status: String? = null,
    val visibility: String? = null,
    val participants: Int = 0,
    @SerialName("first_pick") val firstPick: FirstPickDto? = null,
    @SerialName("requested_bet_taken") @Serializable(with = LenientBooleanSerializer::class) val requestedBetTaken: Boolean = false,
    @SerialName("open_bets_count") val openBetsCount: Int = 0,
    @Serializable(with = LenientDoubleSerializer::class) val balance: Double = 0.0,
)
