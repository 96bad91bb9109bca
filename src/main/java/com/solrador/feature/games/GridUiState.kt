package com.solrador.feature.games

import com.solrador.domain.model.GridRound
import com.solrador.domain.model.QuizResult
import com.solrador.domain.model.QuizRoundScore

/** Grid game session UI state. */
data class GridUiState(
    val loading: Boolean = true,
    val round: GridRound? = null,
    val picks: Map<Int, Int> = emptyMap(),
    val openCell: Int? = null,
    val result: QuizResult? = null,
    val busy: Boolean = false,
    val error: String? = null,
    val roundScores: List<QuizRoundScore> = emptyList(),
    val roundScoresLoading: Boolean = false,
)
