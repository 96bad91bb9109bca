/*
 * Fetches the user's challenges on creation and on each load call, and publishes the loading flag
 * and list through one read-only StateFlow.
 */
package com.solrador.feature.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solrador.core.common.Result
import com.solrador.domain.repository.DashboardRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the current user's challenges from the dashboard repository.
 */
@HiltViewModel
class ChallengesViewModel @Inject constructor(
    private val repo: DashboardRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(ChallengesListState())
    val state: StateFlow<ChallengesListState> = _state.asStateFlow()

    init {
        load()
    }

    /**
     * Returns the Job so callers can join or cancel the refresh.
     */
    fun load(): Job = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        val result = repo.challenges()
        // A non-Success result or null data gives an empty list, replacing items from earlier
        // loads.
        _state.update {
            it.copy(
                loading = false,
                items = (result as? Result.Success)?.data.orEmpty(),
            )
        }
    }
}
