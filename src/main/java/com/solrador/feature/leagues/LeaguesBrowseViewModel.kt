/*
 * Loads the available leagues from the repository when created and lets a caller join one by id,
 * publishing every outcome through one read-only state flow. A successful join stores the
 * repository's text as the message and then reloads the list. Failures from either call become a
 * UI message through toUiMessage. The message stays set until consumeMessage clears it.
 */
package com.solrador.feature.leagues

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.LeaguesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LeaguesBrowseViewModel @Inject constructor(
    private val repo: LeaguesRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(LeaguesBrowseUiState())
    val state: StateFlow<LeaguesBrowseUiState> = _state.asStateFlow()

    init { load() }

    fun load() = viewModelScope.launch {
        // Only the loading flag is reset, so old leagues and any message stay visible during a
        // reload.
        _state.update { it.copy(loading = true) }
        when (val r = repo.available()) {
            is Result.Success -> _state.update { it.copy(loading = false, leagues = r.data) }
            is Result.Error -> _state.update { it.copy(loading = false, message = r.error.toUiMessage()) }
            Result.Loading -> Unit
        }
    }

    fun join(id: Int) = viewModelScope.launch {
        when (val r = repo.join(id)) {
            is Result.Success -> {
                _state.update { it.copy(message = r.data) }
                // The message set just above survives this reload, because load never touches
                // message.
                load()
            }
            is Result.Error -> _state.update { it.copy(message = r.error.toUiMessage()) }
            Result.Loading -> Unit
        }
    }

    /**
     * Clearing the message to null lets the same text show again after a later result.
     */
    fun consumeMessage() = _state.update { it.copy(message = null) }
}
