package com.solrador.domain.model

/**
 * A quiz round: its questions, the time per question, the entrant count and
 * the prize pot.
 */
data class QuizRound(
    val gameKey: String,
    val title: String,
    val secsPerQ: Int,
    val total: Int,
    val prizePot: String,
    val entrants: Int,
    val alreadyPlayed: Boolean,
    val questions: List<QuizQuestion>,
)
