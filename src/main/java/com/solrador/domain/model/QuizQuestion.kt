/*
 * Prompt text and image are each nullable; options holds the answer choices.
 */
package com.solrador.domain.model

data class QuizQuestion(
    val promptText: String?,
    val promptImg: String?,
    val options: List<QuizOption>
)
