/*
 * Serializable quiz question pairing an optional prompt with its options; absent options decode to
 * an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuizQuestionDto(
    val prompt: QuizPromptDto? = null,
    val options: List<QuizOptionDto> = emptyList(),
)
