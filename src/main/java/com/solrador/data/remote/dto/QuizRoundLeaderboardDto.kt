/*
 * Models a quiz round leaderboard decoded with kotlinx.serialization: a leaders list plus a
 * separate me entry, with absent keys falling back to the declared defaults.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuizRoundLeaderboardDto(
    val success: Boolean = false,
    val game: String? = null,
    @SerialName("round_id") val roundId: Int? = null,
    val leaders: List<QuizRoundScoreDto> = emptyList(),
    val me: QuizRoundScoreDto? = null,
)
