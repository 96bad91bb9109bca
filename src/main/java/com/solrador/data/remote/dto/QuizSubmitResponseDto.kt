/*
 * Holds the reply to a quiz submission; the defaults let missing JSON keys still decode.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuizSubmitResponseDto(
    val success: Boolean = false,
    val message: String? = null,
    val score: Int? = null,
    val total: Int? = null
)
