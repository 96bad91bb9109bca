/*
 * Lists open challenges, optionally filtered by a search query, and lets the user take the
 * opposite side of one. load fetches into items; pairUp joins with a side derived from the
 * creator's choice, using joiningBetId as a single-join lock, then reloads with the current query.
 * Messages stay until consumeMessage clears them.
 */
package com.solrador.feature.betting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.OpenChallenge
import com.solrador.domain.repository.BetsRepository
import com.solrador.domain.repository.BettingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OpenChallengesViewModel @Inject constructor(
    private val repo: BetsRepository,
    private val bettingRepo: BettingRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(OpenChallengesUiState())
    val state: StateFlow<OpenChallengesUiState> = _state.asStateFlow()

    /**
     * The first fetch runs with no search filter, whatever query holds.
     */
    init { load() }

    fun onQueryChange(q: String) = _state.update { it.copy(query = q) }

    fun search() = load(_state.value.query)

    /**
     * Each start resets error, but items from the previous load remain until a successful result
     * replaces them.
     */
    fun load(search: String? = null) {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            when (val r = repo.openChallenges(search)) {
                is Result.Success -> _state.update { it.copy(loading = false, items = r.data) }
                is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
                else -> Unit
            }
        }
    }

    fun pairUp(item: OpenChallenge) {
        // The lock is checked and set before the coroutine starts, so a second call before the
        // first join finishes returns here.
        if (_state.value.joiningBetId != null) return
        val side = sideOpposite(item.creatorChoiceLabel, item.teamA, item.teamB)
        _state.update { it.copy(joiningBetId = item.betId, error = null) }
        viewModelScope.launch {
            when (val r = bettingRepo.joinExistingBet(item.betId, side)) {
                is Result.Success -> {
                    _state.update {
                        it.copy(
                            joiningBetId = null,
                            message = r.data.message,
                        )
                    }
                    // Reloads with whatever is now in query, which may be text typed after the
                    // last search.
                    load(_state.value.query)
                }
                is Result.Error -> _state.update { it.copy(joiningBetId = null, error = r.error.toUiMessage()) }
                else -> Unit
            }
        }
    }

    fun consumeMessage() = _state.update { it.copy(message = null) }

    /**
     * Returns the side opposite to the creator's chosen label as an API value
     * (`team_a_win` / `team_b_win`).
     */
    private fun sideOpposite(creatorChoiceLabel: String?, teamA: String?, teamB: String?): String =
        when (creatorChoiceLabel) {
            // Example: a label equal to teamA yields team_b_win; if the label and teamA are both
            // null this branch also matches, since when compares by equality.
            teamA  -> "team_b_win"
            teamB  -> "team_a_win"
            "Draw" -> "team_a_win" // draw creator → opposite is one of the team wins; default A
            else   -> "team_b_win"
        }
}
