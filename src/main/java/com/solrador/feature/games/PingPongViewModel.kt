/*
 * Runs the ping-pong games lobby screen. A single PingPongUi snapshot held in a MutableStateFlow
 * is the only shared state, and every action replaces it with a copy through update. Construction
 * starts the lobby fetch and the level fetch as separate coroutines. Create, join, accept and
 * cancel actions set busy, call the repository, then put a game id in navGameId or an error text
 * in message, and the screen clears each of these after handling it.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.PingPongRules
import com.solrador.domain.repository.GamesRepository
import com.solrador.domain.repository.PingPongRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PingPongViewModel @Inject constructor(
    private val repo: PingPongRepository,
    private val games: GamesRepository,
) : ViewModel() {

    /**
     * All writes go through update, which retries its copy atomically, so concurrent coroutines
     * changing different fields do not overwrite each other.
     */
    private val _s = MutableStateFlow(PingPongUi())
    val state: StateFlow<PingPongUi> = _s.asStateFlow()

    /**
     * Both loads run independently and may finish in either order; each copies only its own
     * fields.
     */
    init { load(); loadLevel() }

    /** Loads the player's level from achievements, falling back to 1. */
    private fun loadLevel() = viewModelScope.launch {
        // Any failure or a null achievement record falls back to level 1, and levelLoaded is set
        // either way so the screen never waits on this call.
        val lvl = when (val r = games.achievements()) { is Result.Success -> r.data?.level ?: 1; else -> 1 }
        _s.update { it.copy(level = lvl, levelLoaded = true) }
    }

    /** Switch tab; lobby is (re)loaded for tabs 1 and 2. */
    fun setTab(tab: Int) {
        _s.update { it.copy(tab = tab) }
        when (tab) { 1 -> load(); 2 -> load() }
    }

    /**
     * Every outcome clears loading. On success both open and mine are replaced, and on error the
     * previous lists stay and only message changes.
     */
    fun load() = viewModelScope.launch {
        when (val r = repo.lobby()) {
            is Result.Success -> _s.update { it.copy(loading = false, open = r.data.open, mine = r.data.mine) }
            is Result.Error -> _s.update { it.copy(loading = false, message = r.error.toUiMessage()) }
            else -> _s.update { it.copy(loading = false) }
        }
    }

    /**
     * Quick play and invites both use default PingPongRules and differ only in the quick flag.
     */
    fun play(stake: Double) = create(stake, true)
    fun createInvite(stake: Double) = create(stake, false)

    /** Creates a game with the chosen custom rules. */
    fun playCustom(stake: Double = 0.0) = create(stake, false, _s.value.customRules)

    /**
     * On success only the gameId of the returned data is kept, as the navigation target.
     */
    private fun create(stake: Double, quick: Boolean, rules: PingPongRules = PingPongRules()) = viewModelScope.launch {
        _s.update { it.copy(busy = true) }
        when (val r = repo.create(stake, quick, rules)) {
            is Result.Success -> _s.update { it.copy(busy = false, navGameId = r.data.gameId) }
            is Result.Error -> _s.update { it.copy(busy = false, message = r.error.toUiMessage()) }
            else -> {}
        }
    }

    fun joinByCode(code: String) = viewModelScope.launch {
        // A blank code returns before busy is set, so nothing changes on screen.
        if (code.isBlank()) return@launch
        _s.update { it.copy(busy = true) }
        // The code is normalised before sending, so " ab12 " is sent as "AB12".
        when (val r = repo.joinByCode(code.trim().uppercase())) {
            is Result.Success -> _s.update { it.copy(busy = false, navGameId = r.data) }
            is Result.Error -> _s.update { it.copy(busy = false, message = r.error.toUiMessage()) }
            else -> {}
        }
    }

    fun accept(gameId: Int) = viewModelScope.launch {
        _s.update { it.copy(busy = true) }
        when (val r = repo.accept(gameId)) {
            is Result.Success -> _s.update { it.copy(busy = false, navGameId = r.data) }
            is Result.Error -> _s.update { it.copy(busy = false, message = r.error.toUiMessage()) }
            else -> {}
        }
    }

    fun cancelMine(gameId: Int) = viewModelScope.launch {
        _s.update { it.copy(busy = true) }
        when (val r = repo.cancel(gameId)) {
            is Result.Success -> { _s.update { it.copy(busy = false, message = r.data) }; load() }
            is Result.Error -> _s.update { it.copy(busy = false, message = r.error.toUiMessage()) }
            else -> {}
        }
    }

    /**
     * navGameId acts as a one-shot navigation signal; clear it after navigating so it does not fire
     * again.
     */
    fun consumeNav() { _s.update { it.copy(navGameId = null) } }
    /**
     * Same one-shot pattern as navGameId, clearing message once it has been shown.
     */
    fun consume() { _s.update { it.copy(message = null) } }
    /** Show a non-blocking warning. */
    fun warn(message: String) { _s.update { it.copy(message = message) } }

    /** Toggle the custom-settings panel. */
    fun toggleCustom() { _s.update { it.copy(showCustom = !it.showCustom) } }
    /**
     * This only stores the rules, and they are sent when playCustom is called.
     */
    fun setCustomRules(rules: PingPongRules) { _s.update { it.copy(customRules = rules) } }
}
