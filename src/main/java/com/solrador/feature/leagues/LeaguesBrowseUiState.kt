/*
 * Immutable snapshot the browse view model publishes: loading flag, league cards and a pending
 * message.
 */
package com.solrador.feature.leagues

import com.solrador.domain.model.LeagueCard

data class LeaguesBrowseUiState(
    val loading: Boolean = true,
    val leagues: List<LeagueCard> = emptyList(),
    val message: String? = null,
)
