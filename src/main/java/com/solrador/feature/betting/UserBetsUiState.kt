package com.solrador.feature.betting

import com.solrador.domain.model.BetsHistorySummary
import com.solrador.domain.model.UserBet

/** UI state for the user's bets. */
data class UserBetsUiState(
    val loading: Boolean = true,
    val all: List<UserBet> = emptyList(),
    val summary: BetsHistorySummary = BetsHistorySummary(),
    val error: String? = null,
    /** One-shot message for the user. */
    val message: String? = null,
    /** Id of the bet an action is currently running for. */
    val actingBetId: Int? = null,
)
