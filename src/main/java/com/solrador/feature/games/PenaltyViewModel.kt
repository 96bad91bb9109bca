package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.PenaltyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.text.toDoubleOrNull
import kotlin.text.isBlank

@HiltViewModel
class PenaltyViewModel @Inject constructor(
    private val repo: PenaltyRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(PenaltyUiState())
    val state: StateFlow<PenaltyUiState> = _state.asStateFlow()

    /**
     * Lobby and stats load in separate coroutines, so either may finish first.
     */
    init { load(); loadStats() }

    fun load() = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        when (val r = repo.lobby()) {
            is Result.Success -> _state.update { it.copy(loading = false, open = r.data.open, mine = r.data.mine) }
            is Result.Error -> _state.update { it.copy(loading = false, message = r.error.toUiMessage()) }
            Result.Loading -> Unit
        }
    }

    /** Refreshes the stats, independent of the lobby tabs. */
    fun loadStats() = viewModelScope.launch {
        (repo.stats() as? Result.Success)?.data?.let { s -> _state.update { it.copy(stats = s) } }
    }

    /** Switches tab; tabs 1 and 2 reload the lobby, tab 3 loads history only while it is empty. */
    fun setTab(t: Int) {
        _state.update { it.copy(tab = t) }
        when (t) {
            1, 2 -> load()
        }
        // Runs outside the when because tab 3 loads only while history is still empty.
        if (t == 3 && _state.value.history.isEmpty()) loadHistory()
    }

    /** Reloads lobby and stats, plus history when tab 3 is active. */
    fun refresh() {
        load()
        loadStats()
        if (_state.value.tab == 3) loadHistory()
    }

    private fun loadHistory() = viewModelScope.launch {
        _state.update { it.copy(historyLoading = true) }
        // A failed fetch keeps the current list and sets the message. The next switch to tab 3
        // retries while the history is still empty.
        when (val r = repo.history()) {
            is Result.Success -> _state.update { it.copy(history = r.data, historyLoading = false) }
            is Result.Error -> _state.update { it.copy(historyLoading = false, message = r.error.toUiMessage()) }
            is Result.Loading -> _state.update { it.copy(historyLoading = false) }
        }
    }

    /**
     * On success the new game's id is set as the navigation target.
     */
    fun start(stakeText: String, quick: Boolean) {
        val stake = stakeText.toDoubleOrNull()
        // Non-numeric, zero and negative stakes are rejected before any request is made.
        if (stake == null || stake <= 0) { _state.update { it.copy(message = "Enter a stake") }; return }
        // Ignored while a create, accept or join is in flight, since all three share the busy
        // flag.
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            when (val r = repo.create(stake, quick)) {
                is Result.Success -> _state.update { it.copy(busy = false, navigateGameId = r.data.gameId) }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    fun accept(gameId: Int) {
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            when (val r = repo.accept(gameId)) {
                is Result.Success -> _state.update { it.copy(busy = false, navigateGameId = r.data) }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /** Joins a game by its code. */
    fun joinByCode(code: String) {
        if (code.isBlank()) { _state.update { it.copy(message = "Enter a code") }; return }
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            when (val r = repo.joinByCode(code)) {
                is Result.Success -> _state.update { it.copy(busy = false, navigateGameId = r.data) }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /** Navigates into one of the user's games. */
    fun openMine(gameId: Int) { _state.update { it.copy(navigateGameId = gameId) } }

    /**
     * navigateGameId is a one-shot event; the UI clears it after navigating so it does not fire
     * again on the next collection.
     */
    fun consumeNav() { _state.update { it.copy(navigateGameId = null) } }
    /**
     * Clears the shown error so it appears only once.
     */
    fun consume() { _state.update { it.copy(message = null) } }
}
