/*
 * One answer choice: a text label with an optional image reference.
 */
package com.solrador.domain.model

data class QuizOption(
    val label: String,
    val img: String?
)
