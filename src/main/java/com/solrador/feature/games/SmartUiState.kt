package com.solrador.feature.games

import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.SmartChallenge
import com.solrador.domain.model.SmartChallengeFixture
import com.solrador.domain.model.SmartChallengeInsight
import com.solrador.domain.model.SmartChallengeMeta

/** UI state for the Smart challenge screen. */
data class SmartUiState(
    val loading: Boolean = true,
    val enabled: Boolean = true,
    val lobby: List<SmartChallenge> = emptyList(),
    val mine: List<SmartChallenge> = emptyList(),
    val fixtures: List<SmartChallengeFixture> = emptyList(),
    val meta: SmartChallengeMeta? = null,
    val busy: Boolean = false,
    val message: String? = null,
    val tab: Int = 0,
    val history: List<LobbyHistoryItem> = emptyList(),
    val historyLoading: Boolean = false,
    val insight: SmartChallengeInsight? = null,
    val insightFor: Int? = null,
    val insightLoading: Boolean = false,
)
