package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Envelope holding the list of quiz games.
 *
 * Every field has a default, so absent fields fall back to it.
 */
@Serializable
data class QuizGamesDto(
    val success: Boolean = true,
    val enabled: Boolean = true,
    val games: List<QuizGameDto> = emptyList(),
)
