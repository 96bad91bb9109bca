/*
 * Holds the predictions screen state in a StateFlow and fills it from the repository's predictions
 * call, which runs once when the view model is created and again on each load call.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.GamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Loads the predictions list from the games repository. */
@HiltViewModel
class PredictionViewModel @Inject constructor(
    private val repo: GamesRepository,
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads it through the read-only view below.
     */
    private val _state = MutableStateFlow(PredictionUiState())
    val state: StateFlow<PredictionUiState> = _state.asStateFlow()

    init { load() }

    fun load() = viewModelScope.launch {
        // Clears any earlier error so a retry shows loading, not the old message.
        _state.update { it.copy(loading = true, error = null) }
        when (val r = repo.predictions()) {
            is Result.Success -> _state.update { it.copy(loading = false, predictions = r.data) }
            is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
            // A Loading result leaves loading set to true.
            Result.Loading -> Unit
        }
    }
}
