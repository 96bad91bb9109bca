/*
 * Pairs a quiz score and its total with a message text.
 */
package com.solrador.domain.model

data class QuizResult(
    val score: Int,
    val total: Int,
    val message: String,
)
