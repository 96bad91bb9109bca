package com.solrador.feature.betting

import com.solrador.domain.model.OpenChallenge

/**
 * loading starts true since the view model loads on creation.
 */
data class OpenChallengesUiState(
    val loading: Boolean = true,
    val query: String = "",
    val items: List<OpenChallenge> = emptyList(),
    val error: String? = null,
    val message: String? = null,
    /** Bet id of the join in flight; while set, further joins are ignored. */
    val joiningBetId: Int? = null,
)
