/*
 * Holds the Smart Challenge screen state in one StateFlow and fills it from GamesRepository calls
 * launched in viewModelScope. The lobby, own challenges and fixtures load once at construction.
 * Create, accept and cancel each set a busy flag, post the outcome to message and then reload the
 * lists. Fixture insight and the history tab load on demand, and the UI is expected to call
 * consume after it shows a message.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.SmartChallengeFixture
import com.solrador.domain.repository.GamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Smart Challenge state and actions. */
@HiltViewModel
class SmartChallengeViewModel @Inject constructor(private val repo: GamesRepository) : ViewModel() {

    /**
     * Each change goes through update with copy, so coroutines running at the same time change
     * only their own fields and do not overwrite each other's.
     */
    private val _state = MutableStateFlow(SmartUiState())
    val state: StateFlow<SmartUiState> = _state.asStateFlow()

    init { load() }

    fun load(): Job = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        // The list and fixtures requests run one after the other, and a failed result from either
        // becomes null or empty instead of an error state.
        val list = (repo.smartList() as? Result.Success)?.data
        val fixtures = (repo.smartFixtures() as? Result.Success)?.data ?: emptyList()
        _state.update {
            it.copy(
                loading = false,
                enabled = list?.meta?.enabled ?: true,
                lobby = list?.lobby ?: emptyList(),
                mine = list?.mine ?: emptyList(),
                fixtures = fixtures,
                meta = list?.meta,
            )
        }
    }

    fun create(f: SmartChallengeFixture, pick: String, stake: Double, seats: Int): Job = viewModelScope.launch {
        _state.update { it.copy(busy = true) }
        val res = repo.smartCreate(f.eventId, pick, stake, seats)
        _state.update {
            it.copy(
                busy = false,
                // A success message or the error text is shown through the same field.
                message = (res as? Result.Success)?.data ?: (res as? Result.Error)?.error?.toUiMessage()
            )
        }
        // load starts a separate job in viewModelScope, so the Job returned here can complete
        // before the refresh does.
        load()
    }

    fun accept(id: Int, pick: String): Job = viewModelScope.launch {
        _state.update { it.copy(busy = true) }
        val res = repo.smartAccept(id, pick)
        _state.update {
            it.copy(
                busy = false,
                message = (res as? Result.Success)?.data ?: (res as? Result.Error)?.error?.toUiMessage()
            )
        }
        load()
    }

    fun cancel(id: Int): Job = viewModelScope.launch {
        _state.update { it.copy(busy = true) }
        val res = repo.smartCancel(id)
        _state.update {
            it.copy(
                busy = false,
                message = (res as? Result.Success)?.data ?: (res as? Result.Error)?.error?.toUiMessage()
            )
        }
        load()
    }


    /** Loads the insight for one fixture unless it is already loaded. */
    fun loadInsight(eventId: Int) {
        // A failed request leaves insight null, so calling again with the same eventId retries.
        if (_state.value.insightFor == eventId && _state.value.insight != null) return
        viewModelScope.launch {
            _state.update { it.copy(insightLoading = true, insightFor = eventId, insight = null) }
            val res = repo.smartInsight(eventId)
            _state.update {
                // Drops a late result: if insight for 5 was requested and then for 7, the reply
                // for 5 arrives while insightFor is 7 and is ignored.
                if (it.insightFor != eventId) it
                else it.copy(insightLoading = false, insight = (res as? Result.Success)?.data)
            }
        }
    }

    fun consume() { _state.update { it.copy(message = null) } }

    /** Switches the active tab; the History tab lazy-loads the settled list. */
    fun setTab(i: Int) {
        _state.update { it.copy(tab = i) }
        // History loads only while the list is empty, so a failed or empty fetch is retried the
        // next time tab 2 is selected.
        if (i == 2 && _state.value.history.isEmpty()) {
            viewModelScope.launch {
                _state.update { it.copy(historyLoading = true) }
                val h = (repo.smartHistory() as? Result.Success)?.data ?: emptyList()
                _state.update { it.copy(history = h, historyLoading = false) }
            }
        }
    }
}
