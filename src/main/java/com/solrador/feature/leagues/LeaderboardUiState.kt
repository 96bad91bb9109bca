/*
 * Immutable leaderboard screen state, whose defaults mark a first load under way; friends rows
 * have their own friendsLoading flag.
 */
package com.solrador.feature.leagues

import com.solrador.domain.model.LeaderboardRow
import com.solrador.domain.model.MyLeague

data class LeaderboardUiState(
    val loading: Boolean = true,
    val tab: Int = 0,
    val rows: List<LeaderboardRow> = emptyList(),
    /** Friends ranking. */
    val friendRows: List<LeaderboardRow> = emptyList(),
    val friendsLoading: Boolean = false,
    /** The caller's leagues. */
    val myLeagues: List<MyLeague> = emptyList(),
)
