/*
 * Holds a penalty game's state as decoded from JSON by kotlinx.serialization, with fields split
 * into my/opp pairs for the two sides. Nested kicks and the result are decoded through their own
 * serializable types.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PenaltyGameStateDto(
    @SerialName("game_id")          val gameId: Int = 0,
    val stake: Double = 0.0,
    val status: String = "open",
    @SerialName("am_i_creator")     val amICreator: Boolean = false,
    @SerialName("join_code")        val joinCode: String? = null,
    @SerialName("opponent_name")    val opponentName: String? = null,
    @SerialName("my_logo")          val myLogo: String? = null,
    @SerialName("opp_logo")         val oppLogo: String? = null,
    val kicks: List<PenaltyKickDto> = emptyList(),
    @SerialName("total_kicks")      val totalKicks: Int = 10,
    @SerialName("kick_index")       val kickIndex: Int = 0,
    @SerialName("round_no")         val roundNo: Int = 1,
    @SerialName("my_role_this_kick") val myRoleThisKick: String = "shooter",
    @SerialName("i_have_picked")    val iHavePicked: Boolean = false,
    @SerialName("waiting_on_opponent") val waitingOnOpponent: Boolean = false,
    @SerialName("my_turn")          val myTurn: Boolean = false,
    @SerialName("my_goals")         val myGoals: Int = 0,
    @SerialName("opp_goals")        val oppGoals: Int = 0,
    @SerialName("my_char")          val myChar: String? = null,
    @SerialName("opp_char")         val oppChar: String? = null,
    @SerialName("both_chars")       val bothChars: Boolean = false,
    @SerialName("seconds_left")     val secondsLeft: Int? = null,
    val grace: Boolean = false,
    val result: PenaltyResultDto? = null,
)
