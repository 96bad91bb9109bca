/*
 * Holds one player's view of a dice game, decoded from JSON by kotlinx.serialization, which maps
 * the snake_case keys to these properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload with missing keys still decodes. For example, an
 * absent rounds_total gives 4 and an absent result stays null. Whether unknown keys are accepted
 * is decided by the Json instance, not by this class.
 */
@Serializable
data class DiceGameStateDto(
    @SerialName("game_id") val gameId: Int = 0,
    val mode: String = "highest",
    val stake: Double = 0.0,
    val status: String = "open",
    @SerialName("tournament_match_id") val tournamentMatchId: Int? = null,
    @SerialName("am_i_creator") val amICreator: Boolean = false,
    @SerialName("join_code") val joinCode: String? = null,
    @SerialName("opponent_name") val opponentName: String? = null,
    @SerialName("my_turn") val myTurn: Boolean = false,
    @SerialName("round_no") val roundNo: Int = 1,
    val started: Boolean = false,
    @SerialName("rounds_total") val roundsTotal: Int = 4,
    @SerialName("my_total") val myTotal: Int = 0,
    @SerialName("opp_total") val oppTotal: Int = 0,
    val rounds: List<DiceRoundDto> = emptyList(),
    @SerialName("seconds_left") val secondsLeft: Int? = null,
    val result: DiceResultDto? = null,
    @SerialName("my_logo") val myLogo: String? = null,
    @SerialName("opp_logo") val oppLogo: String? = null
)
