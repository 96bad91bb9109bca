/*
 * Decodes one public challenge from a JSON object. Most properties map snake_case keys through
 * SerialName, while logo1 and logo2 use their own names as keys. The amount, odds and can_afford
 * values are kept as raw JsonElement, so they decode whether the server sends a number, a string
 * or a boolean, and the caller must interpret them.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a missing key does not stop decoding. Missing ids and goal
 * advantages become 0, so a missing key looks the same as a real 0; other missing values become
 * null.
 */
@Serializable
data class PublicChallengeDto(
    @SerialName("bet_id") val betId: Int = 0,
    @SerialName("challenge_id") val challengeId: Int = 0,
    @SerialName("user1_id") val user1Id: Int? = null,
    @SerialName("team_a") val teamA: String? = null,
    @SerialName("team_b") val teamB: String? = null,
    @SerialName("team_a_logo") val teamALogo: String? = null,
    @SerialName("team_b_logo") val teamBLogo: String? = null,
    val logo1: String? = null,
    val logo2: String? = null,
    @SerialName("match_date") val matchDate: String? = null,
    @SerialName("bet_amount") val betAmount: JsonElement? = null,
    @SerialName("amount_user1") val amountUser1: JsonElement? = null,
    @SerialName("odds_user1") val oddsUser1: JsonElement? = null,
    @SerialName("bet_choice_user1") val betChoiceUser1: String? = null,
    @SerialName("chosen_team") val chosenTeam: String? = null,
    @SerialName("bet_creator_username") val betCreatorUsername: String? = null,
    @SerialName("bet_creator_logo") val betCreatorLogo: String? = null,
    @SerialName("can_afford") val canAfford: JsonElement? = null,
    @SerialName("seats_left") val seatsLeft: Int? = null,
    @SerialName("odds_team_a") val oddsTeamA: JsonElement? = null,
    @SerialName("odds_team_b") val oddsTeamB: JsonElement? = null,
    @SerialName("odds_draw") val oddsDraw: JsonElement? = null,
    @SerialName("team_a_goal_advantage") val teamAGoalAdvantage: Int = 0,
    @SerialName("team_b_goal_advantage") val teamBGoalAdvantage: Int = 0,
    @SerialName("team_a_winrate") val teamAWinrate: Int? = null,
    @SerialName("team_b_winrate") val teamBWinrate: Int? = null
)
