/*
 * Holds the pick'em screen's state in one StateFlow that every action updates through copy(). load
 * fetches predictions and then pools, setPick collects choices per fixture, and enter submits one
 * pool's picks and reloads on success. setTab fetches history lazily, and consume clears the
 * one-shot message after the UI shows it.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.PickemPool
import com.solrador.domain.repository.GamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PickemViewModel @Inject constructor(private val repo: GamesRepository) : ViewModel() {
    private val _state = MutableStateFlow(PickemUiState())
    val state: StateFlow<PickemUiState> = _state.asStateFlow()
    init { load() }

    fun load() = viewModelScope.launch {
        _state.update { it.copy(loading = true, error = null) }
        // A failed predictions call yields an empty list rather than an error, and pools are
        // requested only after it returns.
        val preds = (repo.predictions() as? Result.Success)?.data.orEmpty()
        when (val r = repo.pickemPools()) {
            is Result.Success -> _state.update { it.copy(loading = false, pools = r.data, predictions = preds) }
            is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage(), predictions = preds) }
            is Result.Loading -> Unit
        }
    }

    /**
     * Adding the pair replaces any earlier pick for the same fixture, so picks {7:"H"} followed by
     * setPick(7, "A") gives {7:"A"}.
     */
    fun setPick(fixtureId: Int, choice: String) = _state.update { it.copy(picks = it.picks + (fixtureId to choice)) }

    fun enter(pool: PickemPool) = viewModelScope.launch {
        // Only picks for fixtures of this pool are submitted
        val picks = _state.value.picks.filterKeys { fid -> pool.fixtures.any { it.fixtureId == fid } }
        // With three pool fixtures and picks for two of them plus one from another pool, filtering
        // leaves 2, which is less than 3, so no request is sent.
        if (picks.size < pool.fixtures.size) { _state.update { it.copy(message = "Pick all ${pool.fixtures.size} matches") }; return@launch }
        _state.update { it.copy(busy = true, message = null) }
        when (val r = repo.pickemEnter(pool.poolId, picks)) {
            is Result.Success -> { _state.update { it.copy(busy = false, message = r.data) }; load() }
            is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
            is Result.Loading -> Unit
        }
    }

    fun consume() = _state.update { it.copy(message = null) }

    fun setTab(tab: Int) {
        _state.update { it.copy(tab = tab) }
        // Any failure becomes an empty list, so an empty history is requested again each time tab
        // 1 is selected.
        if (tab == 1 && _state.value.history.isEmpty()) viewModelScope.launch {
            _state.update { it.copy(historyLoading = true) }
            val h = (repo.pickemHistory() as? Result.Success)?.data.orEmpty()
            _state.update { it.copy(historyLoading = false, history = h) }
        }
    }
}
