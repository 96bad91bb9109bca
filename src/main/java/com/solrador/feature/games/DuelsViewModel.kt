/*
 * Holds the duels screen state in one StateFlow and fills it from the games repository. load runs
 * on creation and again after each accept or create, so the lobby refreshes after every action.
 * History is fetched only when tab 1 is shown. Failed repository reads become empty lists or null.
 * Action results surface as a one-shot message that consume clears.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.GameFixture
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
class DuelsViewModel @Inject constructor(private val repo: GamesRepository) : ViewModel() {
    private val _state = MutableStateFlow(DuelUiState())
    val state: StateFlow<DuelUiState> = _state.asStateFlow()

    init { load() }

    fun load() = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        // Any non-Success result leaves lobby null, so open, mine and meta fall back to empty
        // lists or null below.
        val lobby = (repo.duelLobby() as? Result.Success)?.data
        val fixtures = (repo.duelFixtures() as? Result.Success)?.data ?: emptyList()
        val preds = (repo.predictions() as? Result.Success)?.data ?: emptyList()
        _state.update { it.copy(loading = false, open = lobby?.open ?: emptyList(), mine = lobby?.mine ?: emptyList(),
            fixtures = fixtures, meta = lobby?.meta, predictions = preds) }
    }

    fun accept(id: Int) = viewModelScope.launch {
        _state.update { it.copy(busy = true) }
        val r = repo.duelAccept(id)
        // A success payload is used directly as the message text, an error goes through
        // toUiMessage, and any other result gives null.
        val msg = (r as? Result.Success)?.data ?: (r as? Result.Error)?.error?.toUiMessage()
        _state.update { it.copy(busy = false, message = msg) }
        load()
    }

    fun create(f: GameFixture, pick: String, stake: Double) = viewModelScope.launch {
        _state.update { it.copy(busy = true) }
        val r = repo.duelCreate(f.id, pick, stake, f.label, f.league, f.home, f.away,
            f.kickoff ?: "", f.homeLogo ?: "", f.awayLogo ?: "")
        val msg = (r as? Result.Success)?.data ?: (r as? Result.Error)?.error?.toUiMessage()
        _state.update { it.copy(busy = false, message = msg) }
        load()
    }

    fun consume() = _state.update { it.copy(message = null) }

    fun setTab(t: Int) {
        _state.update { it.copy(tab = t) }
        // History is fetched lazily the first time its tab is opened.
        if (t == 1 && _state.value.history.isEmpty()) viewModelScope.launch {
            _state.update { it.copy(historyLoading = true) }
            val r = repo.duelHistory()
            _state.update { it.copy(history = (r as? Result.Success)?.data ?: emptyList(), historyLoading = false) }
        }
    }
}
