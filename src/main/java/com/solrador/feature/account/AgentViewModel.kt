/*
 * Loads the agent record from the repository into one observable UI state as soon as the view
 * model is created; each load first marks loading, then stores either the agent or a readable
 * error.
 */
package com.solrador.feature.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.AgentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AgentViewModel @Inject constructor(
    private val repo: AgentRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(AgentUiState())
    val state: StateFlow<AgentUiState> = _state.asStateFlow()

    /**
     * Because loading starts here, the first collectors already see a fetch in flight; calling
     * load again retries.
     */
    init { load() }

    fun load(): Job = viewModelScope.launch {
        // Clearing error lets a retry hide the old failure while the new request runs.
        _state.update { it.copy(loading = true, error = null) }
        when (val r = repo.getAgent()) {
            is Result.Success -> _state.update { it.copy(loading = false, agent = r.data) }
            is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
            // A Loading result leaves loading set to true.
            Result.Loading -> Unit
        }
    }
}
