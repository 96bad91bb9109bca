/*
 * Immutable tournament screen state in one data class, whose defaults mark a first load under way
 * with empty lists, no detail and no message.
 */
package com.solrador.feature.games

import com.solrador.domain.model.Tournament
import com.solrador.domain.model.TournamentDetail
import com.solrador.domain.model.TournamentLeader

/**
 * The detail has its own detailLoading flag, kept apart from loading.
 */
data class TournamentUiState(
    val loading: Boolean = true,
    val busy: Boolean = false,
    val tab: Int = 0,
    val list: List<Tournament> = emptyList(),
    val mine: List<Tournament> = emptyList(),
    val leaders: List<TournamentLeader> = emptyList(),
    val me: TournamentLeader? = null,
    val boardPeriod: String = "all",
    val detail: TournamentDetail? = null,
    val detailLoading: Boolean = false,
    val message: String? = null,
)
