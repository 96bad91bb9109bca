/*
 * Immutable join-screen state that JoinChallengeViewModel replaces through copy on each load,
 * submission or error change.
 */
package com.solrador.feature.betting

import com.solrador.domain.model.ChallengeDetail
import com.solrador.domain.model.JoinResult

data class JoinUiState(
    val submitting: Boolean = false,
    val result: JoinResult? = null,
    val error: String? = null,
    val detail: ChallengeDetail? = null,
    val balance: Double = 0.0
)
