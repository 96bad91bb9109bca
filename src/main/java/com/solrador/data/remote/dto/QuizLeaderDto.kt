package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Row in the quiz leaderboard.
 */
@Serializable
data class QuizLeaderDto(
    @SerialName("user_id")       val userId: Int    = 0,
    val username                              : String? = null,
    @SerialName("total_correct") val totalCorrect: Int = 0,
    @SerialName("games_played")  val gamesPlayed : Int = 0,
    @SerialName("fav_logo")      val favLogo     : String? = null,
)
