package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** API response envelope for the quiz leaderboard */
@Serializable
data class QuizLeaderboardDto(
    val success : Boolean          = true,
    val leaders : List<QuizLeaderDto> = emptyList(),
)
