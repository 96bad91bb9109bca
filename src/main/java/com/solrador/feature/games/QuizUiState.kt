package com.solrador.feature.games

import com.solrador.domain.model.QuizGame
import com.solrador.domain.model.QuizLeader
import com.solrador.domain.model.QuizResult
import com.solrador.domain.model.QuizRound
import com.solrador.domain.model.QuizRoundScore

/**
 * loading starts true so the first frame shows progress before any data arrives;
 * roundScoresLoading tracks the round-scores fetch on its own.
 */
data class QuizUiState(
    val loading: Boolean = true,
    val games: List<QuizGame> = emptyList(),
    val round: QuizRound? = null,
    val qIndex: Int = 0,                         // current question while playing
    val answers: List<Int> = emptyList(),
    val result: QuizResult? = null,              // set once the round is finished
    val busy: Boolean = false,
    val error: String? = null,
    val showLeaderboard: Boolean = false,
    val leaders: List<QuizLeader> = emptyList(),
    val roundScores: List<QuizRoundScore> = emptyList(),
    val roundScoresLoading: Boolean = false,
    /** During the post-answer reveal, the correct answer index. Null otherwise. */
    val revealCorrect: Int? = null,
    /** The answer the player just picked during the reveal. Null otherwise. */
    val revealPicked: Int? = null,
)
