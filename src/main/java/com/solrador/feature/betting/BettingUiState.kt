/*
 * Immutable snapshot of the betting screen; its defaults give a loading state with empty lists, no
 * stats, tab 0 and no error.
 */
package com.solrador.feature.betting

import com.solrador.domain.model.BetStats
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.RecentBet

data class BettingUiState(
    val loading: Boolean = true,
    val bets: List<RecentBet> = emptyList(),
    val smartBets: List<LobbyHistoryItem> = emptyList(),
    val stats: BetStats? = null,
    val tab: Int = 0,
    val error: String? = null
)
