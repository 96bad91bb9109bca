package com.solrador.feature.games

import com.solrador.domain.model.QuizLeader

/** Top players plus the current user's own rank. */
data class QuizLeaderboardUiState(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val leaders: List<QuizLeader> = emptyList(),
    val myRank: QuizLeader? = null,
    val error: String? = null,
)
