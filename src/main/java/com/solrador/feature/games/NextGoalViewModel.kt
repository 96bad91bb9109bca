/*
 * Keeps the next-goal screen's state in one StateFlow, and every action changes it through copy.
 * load fetches the open offers and then the live matches. accept and create set busy, send their
 * request, put the reply or the error text into message, and then start load again. Odds are
 * fetched once per fixture and cached as percentages. History is fetched only when tab 1 is
 * opened.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.GameFixture
import com.solrador.domain.model.MatchOdds
import com.solrador.domain.repository.GamesRepository
import com.solrador.domain.repository.MatchCenterRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Next-goal game: open offers, live matches, creating and accepting offers, and a history tab. */
@HiltViewModel
class NextGoalViewModel @Inject constructor(
    private val repo: GamesRepository,
    private val matchCenter: MatchCenterRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(NgUiState())
    val state: StateFlow<NgUiState> = _state.asStateFlow()

    init { load() }

    /** Loads the open offers and the live matches. */
    fun load() = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        // Failed fetches fall back to empty lists and report their error as a message.
        val lobbyR = repo.ngLobby()
        val liveR = repo.ngLiveMatches()
        val open = (lobbyR as? Result.Success)?.data?.open ?: emptyList()
        val live = (liveR as? Result.Success)?.data ?: emptyList()
        // When both fetches fail, the lobby error takes precedence. When neither fails, the
        // message already in state is kept.
        val err = (lobbyR as? Result.Error)?.error?.toUiMessage() ?: (liveR as? Result.Error)?.error?.toUiMessage()
        _state.update { it.copy(loading = false, open = open, live = live, message = err ?: it.message) }
    }

    /** Loads implied home/away percentages for a fixture (skips if already cached). */
    fun loadOdds(f: GameFixture) = viewModelScope.launch {
        // Every fixture id already in the map is skipped, including ids that cached a blank pair,
        // so a failed odds fetch is not retried.
        if (_state.value.oddsPct.containsKey(f.id)) return@launch
        val o = (matchCenter.odds(f.id) as? Result.Success)?.data
        _state.update { it.copy(oddsPct = it.oddsPct + (f.id to impliedPcts(o))) }
    }

    /** 1/home : 1/away normalized + rounded to whole %. Null-safe: no usable row → blank %. */
    private fun impliedPcts(o: MatchOdds?): SidePcts {
        val h = o?.home; val a = o?.away
        if (o == null || !o.available || h == null || a == null || h <= 0.0 || a <= 0.0) {
            return SidePcts(null, null)
        }
        // Example: home 2.0 and away 4.0 give 0.5 and 0.25, which sum to 0.75, so the result is
        // 67% and 33%.
        val ia = 1.0 / h; val aa = 1.0 / a; val s = ia + aa
        if (s <= 0.0) return SidePcts(null, null)
        return SidePcts(Math.round(100.0 * ia / s).toInt(), Math.round(100.0 * aa / s).toInt())
    }

    fun accept(id: Int) = viewModelScope.launch {
        _state.update { it.copy(busy = true) }
        val r = repo.ngAccept(id)
        // On success the message is the repository's returned text; on error it is the error's UI
        // message.
        _state.update { it.copy(busy = false, message = (r as? Result.Success)?.data ?: (r as? Result.Error)?.error?.toUiMessage()) }
        // load launches its own coroutine, so the lists refresh after busy has already been
        // cleared.
        load()
    }

    fun create(f: GameFixture, pick: String, stake: Double) = viewModelScope.launch {
        _state.update { it.copy(busy = true) }
        val r = repo.ngCreate(f.id, pick, stake)
        _state.update { it.copy(busy = false, message = (r as? Result.Success)?.data ?: (r as? Result.Error)?.error?.toUiMessage()) }
        load()
    }

    /**
     * The UI calls this after showing a message so that the message appears only once.
     */
    fun consume() { _state.update { it.copy(message = null) } }

    /** Tab 1 is the history, fetched lazily while it is still empty. */
    fun setTab(tab: Int) {
        _state.update { it.copy(tab = tab) }
        // An empty fetched history stays empty, so each later switch to tab 1 fetches again.
        if (tab == 1 && _state.value.history.isEmpty()) viewModelScope.launch {
            _state.update { it.copy(historyLoading = true) }
            val h = (repo.ngHistory() as? Result.Success)?.data ?: emptyList()
            _state.update { it.copy(history = h, historyLoading = false) }
        }
    }
}
