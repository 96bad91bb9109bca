package com.solrador.feature.livescore

import com.solrador.domain.model.MatchIncidents
import com.solrador.domain.model.MatchOdds
import com.solrador.domain.model.MatchRich
import com.solrador.domain.model.Standings

/**
 * MatchCenterUiState — one state for the whole tab. Each section is `null`
 * until it has been loaded.
 */
data class MatchCenterUiState(
    val loading: Boolean = true,
    val incidents: MatchIncidents? = null,
    val rich: MatchRich? = null,
    val standings: Standings? = null,
    val odds: MatchOdds? = null,
    /** Whether the match has finished. */
    val finished: Boolean = false,
    val error: Boolean = false,
)
