package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

// One bet and its challenge, seen from the current user's side.
// Fields are prefixed `my_*` for the authed user and `opponent_*` for the other side.
@Serializable
data class UserBetDto(
    @SerialName("bet_id")              val betId: Int = 0,
    @SerialName("reference_id")        val referenceId: String? = null,
    @SerialName("unique_code")         val uniqueCode: String? = null,
    @SerialName("created_at")          val createdAt: String? = null,
    @SerialName("bet_status")          val betStatus: String? = null,

    // Match info
    @SerialName("team_a")              val teamA: String? = null,
    @SerialName("team_b")              val teamB: String? = null,
    val logo1: String? = null,
    val logo2: String? = null,
    @SerialName("match_date")          val matchDate: String? = null,

    // Challenge with my perspective
    @SerialName("challenge_status")    val challengeStatus: String? = null,
    @SerialName("challenge_result")    val challengeResult: String? = null,
    @SerialName("my_amount")           val myAmount: JsonElement? = null,
    @SerialName("my_choice")           val myChoice: String? = null,
    @SerialName("my_odds")             val myOdds: JsonElement? = null,
    @SerialName("my_potential_return") val myPotentialReturn: JsonElement? = null,
    @SerialName("my_outcome")          val myOutcome: String? = null,
    @SerialName("my_winnings")         val myWinnings: JsonElement? = null,

    // Usernames
    @SerialName("my_name")             val myName: String? = null,
    @SerialName("opponent_name")       val opponentName: String? = null,

    // Opponent stake
    @SerialName("opponent_amount")     val opponentAmount: JsonElement? = null,
    @SerialName("opponent_choice")     val opponentChoice: String? = null,
    @SerialName("opponent_odds")       val opponentOdds: JsonElement? = null,

    // User IDs
    @SerialName("user1_id")            val user1Id: Int? = null,
    @SerialName("user2_id")            val user2Id: Int? = null,

    // Scores
    @SerialName("team_a_score")        val teamAScore: Int? = null,
    @SerialName("team_b_score")        val teamBScore: Int? = null,
)
