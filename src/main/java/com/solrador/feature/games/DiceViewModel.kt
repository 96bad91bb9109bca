/*
 * Holds the dice games screen state in one StateFlow and fills it from the dice repository and
 * user preferences. Creation loads the lobby and stats and mirrors the stored dice skin into the
 * state. Tab changes, refresh and the create, accept and join actions each launch a coroutine that
 * maps a Result onto the state, turning errors into a message. The game-entering actions skip
 * while busy is set, and a success sets navigateGameId, which the screen clears with consumeNav,
 * just as consume clears the message.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.core.datastore.UserPreferences
import com.solrador.domain.repository.DiceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DiceViewModel @Inject constructor(
    private val repo: DiceRepository,
    private val prefs: UserPreferences,
) : ViewModel() {
    /**
     * Every change goes through update, so each coroutine copies the latest state and changes only
     * its own fields.
     */
    private val _state = MutableStateFlow(DiceUiState())
    val state: StateFlow<DiceUiState> = _state.asStateFlow()

    /**
     * The skin collector runs for the view model's lifetime, and each stored value replaces
     * diceSkin.
     */
    init {
        load()
        loadStats()
        // Dice skin from prefs.
        viewModelScope.launch { prefs.diceSkin.collect { s -> _state.update { it.copy(diceSkin = s) } } }
    }

    /**
     * Only writes the preference; the state gets the new skin through the collector started in
     * init.
     */
    fun setDiceSkin(skin: String): Job = viewModelScope.launch { prefs.setDiceSkin(skin) }

    /**
     * An error keeps the previous open and mine lists and only sets the message.
     */
    fun load(): Job = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        when (val r = repo.lobby()) {
            is Result.Success -> _state.update { it.copy(loading = false, open = r.data.open, mine = r.data.mine) }
            is Result.Error -> _state.update { it.copy(loading = false, message = r.error.toUiMessage()) }
            is Result.Loading -> {}
        }
    }

    /** Loads the stats; a failed request leaves the current stats untouched. */
    fun loadStats(): Job = viewModelScope.launch {
        (repo.stats() as? Result.Success)?.data?.let { g -> _state.update { it.copy(stats = g) } }
    }

    fun setMode(m: String) { _state.update { it.copy(mode = m) } }
    /**
     * Tabs 1 and 2 always reload the lobby, while tab 3 loads history only when the list is empty,
     * so going 3, 0, 3 after a successful load does not fetch again.
     */
    fun setTab(t: Int) { _state.update { it.copy(tab = t) }; when (t) { 1, 2 -> load(); else -> {} }
        if (t == 3 && _state.value.history.isEmpty()) loadHistory() }
    /**
     * Unlike setTab, refresh refetches history on tab 3 even when the list is already filled.
     */
    fun refresh() { load(); loadStats(); if (_state.value.tab == 3) loadHistory() }

    private fun loadHistory(): Job = viewModelScope.launch {
        _state.update { it.copy(historyLoading = true) }
        // A failed request keeps the current list and sets the message. Returning to tab 3 retries
        // while the history is still empty, since it only loads then.
        when (val r = repo.history()) {
            is Result.Success -> _state.update { it.copy(history = r.data, historyLoading = false) }
            is Result.Error -> _state.update { it.copy(historyLoading = false, message = r.error.toUiMessage()) }
            is Result.Loading -> _state.update { it.copy(historyLoading = false) }
        }
    }

    fun start(stakeText: String, quick: Boolean) {
        // "2.5" passes, while "abc", "0" or "-5" set the message; this check runs before the busy
        // check, so the message appears even during a request.
        val stake = stakeText.toDoubleOrNull(); if (stake == null || stake <= 0) { _state.update { it.copy(message = "Enter a stake") }; return }
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            // The mode is read when the coroutine runs, so the value from the latest setMode call
            // is sent.
            when (val r = repo.create(_state.value.mode, stake, quick)) {
                is Result.Success -> _state.update { it.copy(busy = false, navigateGameId = r.data.gameId) }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                is Result.Loading -> {}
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
                is Result.Loading -> {}
            }
        }
    }

    /** Joins a game by its code; on success the room's game id is set for navigation. */
    fun joinByCode(code: String) {
        if (code.isBlank()) { _state.update { it.copy(message = "Enter a code") }; return }
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            when (val r = repo.joinByCode(code)) {
                is Result.Success -> _state.update { it.copy(busy = false, navigateGameId = r.data) }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                is Result.Loading -> {}
            }
        }
    }

    /**
     * navigateGameId acts as a one-shot navigation signal and stays set until consumeNav clears it.
     */
    fun openMine(gameId: Int) { _state.update { it.copy(navigateGameId = gameId) } }
    /**
     * Called after navigating, so the same id does not trigger navigation again.
     */
    fun consumeNav() { _state.update { it.copy(navigateGameId = null) } }
    fun consume() { _state.update { it.copy(message = null) } }
}
