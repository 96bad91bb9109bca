/*
 * Holds one JoinUiState flow that the screen observes. load fills in the challenge detail and
 * balance, and join or joinExisting submit a join through BettingRepository. Every change goes
 * through update on the single MutableStateFlow, so each coroutine changes the latest state rather
 * than overwriting fields set by another. A submission sets submitting and clears error before the
 * call, then stores either the JoinResult or a message from toUiMessage.
 */
package com.solrador.feature.betting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.BettingRepository
import com.solrador.domain.repository.DashboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Drives a join: loads the challenge detail, submits the join, and exposes the result. */
@HiltViewModel
class JoinChallengeViewModel @Inject constructor(
    private val repo: BettingRepository,
    private val dashboardRepo: DashboardRepository
) : ViewModel() {

    /**
     * Private mutable source; callers only see the read-only state below.
     */
    private val _state = MutableStateFlow(JoinUiState())
    val state: StateFlow<JoinUiState> = _state.asStateFlow()

    fun load(challengeId: Int, betId: Int = 0) {
        // Non-positive ids are ignored, with no request and no state change.
        if (challengeId <= 0) return
        // On success a null detail is still stored, but the balance then keeps its previous value.
        viewModelScope.launch {
            // Failures leave the current state untouched.
            when (val r = dashboardRepo.challengeDetail(challengeId, betId)) {
                is Result.Success -> _state.update { it.copy(detail = r.data, balance = r.data?.balance ?: it.balance) }
                else -> Unit
            }
        }
    }

    fun join(
        challengeId: Int,
        prediction: String,
        amount: Double,
        visibility: String,
        maxJoins: Int = 1
    ) {
        // Zero or negative amounts, such as 0.0, set an error and never reach the repository.
        if (amount <= 0) {
            _state.update { it.copy(error = "Enter a valid amount") }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(submitting = true, error = null) }
            when (val r = repo.joinChallenge(challengeId, prediction, amount, visibility, maxJoins)) {
                is Result.Success -> _state.update { it.copy(submitting = false, result = r.data) }
                is Result.Error -> _state.update { it.copy(submitting = false, error = r.error.toUiMessage()) }
                // A Loading result leaves submitting true, as set before the call.
                Result.Loading -> Unit
            }
        }
    }

    /** Joins an existing bet by its id. */
    fun joinExisting(betId: Int, prediction: String) {
        viewModelScope.launch {
            _state.update { it.copy(submitting = true, error = null) }
            when (val r = repo.joinExistingBet(betId, prediction)) {
                is Result.Success -> _state.update { it.copy(submitting = false, result = r.data) }
                is Result.Error -> _state.update { it.copy(submitting = false, error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    fun clearError() = _state.update { it.copy(error = null) }
}
