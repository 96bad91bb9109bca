/*
 * Holds the challenges screen's loading flag and items; it starts out loading with no items.
 */
package com.solrador.feature.dashboard

import com.solrador.domain.model.ChallengeItem

data class ChallengesListState(
    val loading: Boolean = true,
    val items: List<ChallengeItem> = emptyList(),
)
