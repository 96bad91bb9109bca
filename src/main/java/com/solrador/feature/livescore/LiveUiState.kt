/*
 * Immutable snapshot of the live-score screen that the view model replaces through copy.
 */
package com.solrador.feature.livescore

import com.solrador.domain.model.LiveMatch
import com.solrador.domain.model.MatchStats
import com.solrador.domain.model.UpcomingMatch

/**
 * expandedId marks the single open stats panel; statsLoading holds the id whose stats are being
 * fetched, or null.
 */
data class LiveUiState(
    val loading: Boolean = true,
    val matches: List<LiveMatch> = emptyList(),
    val finished: List<LiveMatch> = emptyList(),
    val upcoming: List<UpcomingMatch> = emptyList(),
    val expandedId: String? = null,
    val stats: Map<String, MatchStats> = emptyMap(),
    val statsLoading: String? = null,
)
