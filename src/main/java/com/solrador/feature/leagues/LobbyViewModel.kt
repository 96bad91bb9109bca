/*
 * Holds the lobby screen's state in one StateFlow. The card list loads when the model is created,
 * and the history list is fetched only when the History tab is first chosen. Any non-success
 * result from either repository becomes an empty list, and no error message is kept.
 */
package com.solrador.feature.leagues

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.repository.DashboardRepository
import com.solrador.domain.repository.GamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LobbyViewModel @Inject constructor(
    private val repo: DashboardRepository,
    private val games: GamesRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(LobbyUiState())
    val state: StateFlow<LobbyUiState> = _state.asStateFlow()

    init { load() }

    fun load() = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        // Success with null data, an Error and a Loading result all give an empty card list, so
        // the screen cannot tell a failed load from an empty lobby.
        val cards = when (val res = repo.lobby()) {
            is Result.Success -> res.data?.cards.orEmpty()
            else -> emptyList()
        }
        _state.update { it.copy(loading = false, cards = cards) }
    }

    fun setTab(tab: LobbyTab) {
        _state.update { it.copy(tab = tab) }
        // Lazily fetch the lobby history the first time the History tab opens.
        if (tab == LobbyTab.HISTORY && !_state.value.historyLoaded && !_state.value.historyLoading) {
            loadHistory()
        }
    }

    private fun loadHistory() = viewModelScope.launch {
        _state.update { it.copy(historyLoading = true) }
        val items = when (val res = games.lobbyHistory()) {
            is Result.Success -> res.data
            else -> emptyList()
        }
        // historyLoaded is set even after a failure, so later visits to the tab show the empty
        // list without fetching again.
        _state.update { it.copy(historyLoading = false, historyLoaded = true, history = items) }
    }
}
