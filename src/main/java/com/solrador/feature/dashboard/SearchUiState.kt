package com.solrador.feature.dashboard

import com.solrador.domain.model.LeagueCard
import com.solrador.domain.model.PlayerHit

/**
 * loadingPlayers stays false for terms shorter than two characters.
 */
data class SearchUiState(
    /** Leagues available to the user. */
    val leagues: List<LeagueCard> = emptyList(),
    /** Player hits for the current query. */
    val players: List<PlayerHit> = emptyList(),
    val loadingPlayers: Boolean = false,
)
