package com.solrador.feature.games

import com.solrador.domain.model.QuizRoundScore

/** State of the mini round leaderboard. */
data class MiniLbState(
    val loading: Boolean = true,
    val rows: List<QuizRoundScore> = emptyList(),
)
