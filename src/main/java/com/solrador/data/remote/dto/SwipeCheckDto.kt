/*
 * Decodes a swipe check result with kotlinx.serialization.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The correct and is_correct keys decode into separate fields, and each field is false when its
 * key is absent.
 */
@Serializable
data class SwipeCheckDto(
    val success: Boolean = false,
    val correct: Boolean = false,
    @SerialName("is_correct") val isCorrect: Boolean = false
)
