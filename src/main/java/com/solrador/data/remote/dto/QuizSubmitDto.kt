/*
 * Quiz submission of game, answers and time; with no defaults, every field must be present to
 * decode.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuizSubmitDto(
    val game: String,
    val answers: List<Int>,
    @SerialName("time_ms") val timeMs: Long,
)
