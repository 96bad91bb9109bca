/*
 * Keeps one screen state for a tournament list, the user's own tournaments, a leaderboard by
 * period and an open detail, and exposes it as a read-only StateFlow. Each loader launches a
 * coroutine that sets a loading flag, calls the repository and writes either the data or a UI
 * message back into the shared state. The tab index picks which loader runs on a tab change or
 * refresh. Join and cancel are gated by a busy flag and, on success, reload the detail and lists.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.TournamentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TournamentViewModel @Inject constructor(
    private val repo: TournamentRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(TournamentUiState())
    val state: StateFlow<TournamentUiState> = _state.asStateFlow()

    init { load() }

    fun setTab(t: Int) {
        _state.update { it.copy(tab = t) }
        // Tab 1 loads the user's tournaments and tab 2 the leaderboard; any other value, including
        // 0 or an out-of-range index, reloads the main list.
        when (t) { 1 -> loadMine(); 2 -> loadBoard(); else -> load() }
    }

    fun refresh() {
        when (_state.value.tab) { 1 -> loadMine(); 2 -> loadBoard(); else -> load() }
    }

    fun load(): Job = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        when (val r = repo.list()) {
            is Result.Success -> _state.update { it.copy(loading = false, list = r.data) }
            is Result.Error -> _state.update { it.copy(loading = false, message = r.error.toUiMessage()) }
            // A Loading result changes nothing, so loading stays true in that case.
            Result.Loading -> {}
        }
    }

    private fun loadMine(): Job = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        when (val r = repo.mine()) {
            is Result.Success -> _state.update { it.copy(loading = false, mine = r.data) }
            is Result.Error -> _state.update { it.copy(loading = false, message = r.error.toUiMessage()) }
            Result.Loading -> {}
        }
    }

    private fun loadBoard(): Job = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        // The period is read from state here, so setBoardPeriod must store the new period before
        // calling this.
        when (val r = repo.leaderboard(_state.value.boardPeriod)) {
            is Result.Success -> _state.update { it.copy(loading = false, leaders = r.data.leaders, me = r.data.me) }
            is Result.Error -> _state.update { it.copy(loading = false, message = r.error.toUiMessage()) }
            Result.Loading -> {}
        }
    }

    fun setBoardPeriod(period: String) {
        // Choosing the period already shown skips the fetch.
        if (period == _state.value.boardPeriod) return
        _state.update { it.copy(boardPeriod = period) }
        loadBoard()
    }

    /**
     * Holds the latest detail fetch so a newer open or closeDetail can cancel an older, slower one
     * before it overwrites detail.
     */
    private var detailJob: Job? = null

    fun open(id: Int): Job = viewModelScope.launch {
        _state.update { it.copy(detailLoading = true) }
        when (val r = repo.get(id)) {
            is Result.Success -> _state.update { it.copy(detailLoading = false, detail = r.data) }
            is Result.Error -> _state.update { it.copy(detailLoading = false, message = r.error.toUiMessage()) }
            Result.Loading -> {}
        }
    }.also { detailJob?.cancel(); detailJob = it }

    fun closeDetail() {
        detailJob?.cancel()
        detailJob = null
        // detailLoading is reset here because a cancelled job never reaches its own reset.
        _state.update { it.copy(detail = null, detailLoading = false) }
    }

    /** Re-fetch the currently open detail. */
    fun refreshDetail() { _state.value.detail?.let { open(it.tournament.id) } }

    fun join(id: Int) {
        // While a join or cancel is in flight, further calls to either are ignored.
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            when (val r = repo.join(id)) {
                is Result.Success -> { _state.update { it.copy(busy = false, message = r.data) }; open(id); load() }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                Result.Loading -> {}
            }
        }
    }

    fun cancel(id: Int) {
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            when (val r = repo.cancel(id)) {
                is Result.Success -> {
                    _state.update { it.copy(busy = false, message = r.data) }
                    // The detail is reopened only when it shows the cancelled tournament, unlike
                    // join, which always opens the joined id.
                    if (_state.value.detail?.tournament?.id == id) open(id)
                    load(); loadMine()
                }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                Result.Loading -> {}
            }
        }
    }

    /**
     * Sets message to null so the same message is no longer held in state.
     */
    fun consume() { _state.update { it.copy(message = null) } }
}
