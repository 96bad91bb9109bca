/*
 * Holds an immutable snapshot of a swipe game: its round, current card, boolean answers, reveal,
 * result and status flags.
 */
package com.solrador.feature.games

import com.solrador.domain.model.QuizResult
import com.solrador.domain.model.QuizRoundScore
import com.solrador.domain.model.SwipeRound

/**
 * A default instance starts loading, with no round and card index zero.
 */
data class SwipeUiState(
    val loading: Boolean = true,
    val round: SwipeRound? = null,
    val cardIndex: Int = 0,
    val answers: List<Boolean> = emptyList(),
    val reveal: SwipeReveal? = null,
    val result: QuizResult? = null,
    val busy: Boolean = false,
    val error: String? = null,
    val roundScores: List<QuizRoundScore> = emptyList(),
    val roundScoresLoading: Boolean = false,
)
