/*
 * Groups a round's cards with seconds per card, total, prize pot text, entrant count, an
 * already-played flag and a nullable score.
 */
package com.solrador.domain.model

data class SwipeRound(
    val secsPerCard: Int,
    val total: Int,
    val prizePot: String,
    val entrants: Int,
    val alreadyPlayed: Boolean,
    val myScore: Int?,
    val cards: List<SwipeCard>,
)
