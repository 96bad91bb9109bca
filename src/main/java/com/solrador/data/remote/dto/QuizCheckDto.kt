/*
 * Holds a quiz answer-check result; missing keys decode as false, with correctIndex -1, which
 * matches no list index.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuizCheckDto(
    val success: Boolean = false,
    @SerialName("correct_index") val correctIndex: Int = -1,
    @SerialName("is_correct") val isCorrect: Boolean = false,
)
