/*
 * Carries one ranked quiz-round score row, mapped from snake_case JSON keys.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so rows with missing keys still decode.
 */
@Serializable
data class QuizRoundScoreDto(
    val rank: Int = 0,
    @SerialName("user_id") val userId: Int = 0,
    val username: String? = null,
    val score: Int = 0,
    @SerialName("time_ms") val timeMs: Long = 0,
    val level: Int = 1,
    @SerialName("fav_logo") val favLogo: String? = null,
    @SerialName("is_me") val isMe: Boolean = false,
)
