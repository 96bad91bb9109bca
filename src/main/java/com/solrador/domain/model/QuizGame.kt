/*
 * Immutable description of one quiz game, with its entrant count, prize pot and played flag.
 */
package com.solrador.domain.model

data class QuizGame(
    val key: String,
    val title: String,
    val tip: String,
    val icon: String,
    val timed: Boolean,
    val entrants: Int,
    val prizePot: String,
    val played: Boolean
)
