/*
 * Loads a league's detail and standings into a single StateFlow and runs league actions against
 * the repository, each in its own viewModelScope coroutine. Every state change goes through update
 * with copy, so overlapping launches each set only their own fields. Leave and challenge results
 * reach the caller through onDone callbacks rather than state, and failed loads fall back to null
 * or empty lists.
 */
package com.solrador.feature.leagues

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.LeaguesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LeagueDetailViewModel @Inject constructor(private val repo: LeaguesRepository) : ViewModel() {

    private val _state = MutableStateFlow(LeagueDetailUiState())
    val state: StateFlow<LeagueDetailUiState> = _state.asStateFlow()

    fun load(leagueId: Int) = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        // Any result other than Success, including Error, becomes null, so detail stays null and
        // the bundled standings become empty.
        val bundle = (repo.detail(leagueId) as? Result.Success)?.data
        val detail = bundle?.first
        val lbStandings = bundle?.second ?: emptyList()
        // Prefer the live standings; fall back to the standings that came with the detail.
        val liveStandings = (repo.standings(leagueId) as? Result.Success)?.data ?: emptyList()
        // If the live call returns 0 rows and the detail carried 5, those 5 are shown; an empty
        // live list is treated the same as a failed call.
        val standings = if (liveStandings.isNotEmpty()) liveStandings else lbStandings
        _state.update { it.copy(loading = false, detail = detail, standings = standings) }
    }

    fun leave(leagueId: Int, confirmNoRefund: Boolean, onDone: (Boolean, String) -> Unit) = viewModelScope.launch {
        when (val r = repo.leave(leagueId, confirmNoRefund)) {
            is Result.Success -> onDone(true, r.data)
            is Result.Error -> onDone(false, r.error.toUiMessage())
            // Loading is ignored, so onDone is never called in that case.
            Result.Loading -> { }
        }
    }

    fun loadMembers(leagueId: Int) = viewModelScope.launch {
        _state.update { it.copy(sheetLoading = true) }
        val members = (repo.members(leagueId) as? Result.Success)?.data ?: emptyList()
        val challenges = (repo.shareableChallenges(leagueId) as? Result.Success)?.data ?: emptyList()
        // sheetLoading is cleared only after both calls finish, even if either one failed.
        _state.update { it.copy(members = members, challenges = challenges, sheetLoading = false) }
    }

    fun challengeBet(leagueId: Int, receiverId: Int, challengeId: Int, side: String, amount: Double,
                     onDone: (Boolean, String) -> Unit) = viewModelScope.launch {
        _state.update { it.copy(sending = true) }
        val r = repo.challengeMemberBet(leagueId, receiverId, challengeId, side, amount)
        // sending is reset before onDone runs, so the state is already cleared when the callback
        // acts on the outcome.
        _state.update { it.copy(sending = false) }
        if (r is Result.Success) onDone(true, "Challenge bet sent")
        else onDone(false, (r as? Result.Error)?.error?.toUiMessage() ?: "Could not send")
    }
}
