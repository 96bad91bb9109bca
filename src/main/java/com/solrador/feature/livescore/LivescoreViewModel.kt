/*
 * Polls live, upcoming and finished scores every 90 seconds while active, and fetches a match's
 * stats when its row is expanded; every result lands in one LiveUiState flow.
 */
package com.solrador.feature.livescore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.repository.DashboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Live scores: polls every 90 seconds while active. */
@HiltViewModel
class LivescoreViewModel @Inject constructor(
    private val repo: DashboardRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(LiveUiState())
    val state = _state.asStateFlow()
    /**
     * Starts true, so the first load runs at once; setActive(false) holds the loop back before its
     * next load.
     */
    private val active = MutableStateFlow(true)

    init {
        viewModelScope.launch {
            while (true) {
                // Suspends while inactive; a delay already running still finishes, so deactivation
                // only takes effect at the next iteration.
                active.first { it }
                load()
                delay(90_000)
            }
        }
    }

    fun setActive(value: Boolean) { active.value = value }

    /**
     * A failed live fetch still clears loading so the spinner ends, while a failed finished fetch
     * keeps the previous list.
     */
    private suspend fun load() {
        (repo.liveScores() as? Result.Success)?.let { r ->
            _state.update { it.copy(loading = false, matches = r.data.matches, upcoming = r.data.upcoming) }
        } ?: _state.update { it.copy(loading = false) }
        (repo.finishedScores() as? Result.Success)?.let { r -> _state.update { it.copy(finished = r.data) } }
    }

    fun toggleStats(id: String) {
        val s = _state.value
        if (s.expandedId == id) { _state.update { it.copy(expandedId = null) }; return }
        _state.update { it.copy(expandedId = id) }
        // Stats already cached are not fetched again; a failed fetch caches nothing, so reopening
        // that match retries.
        if (s.stats[id] == null) viewModelScope.launch {
            _state.update { it.copy(statsLoading = id) }
            val r = repo.matchStats(id) as? Result.Success
            _state.update { it.copy(stats = if (r != null) it.stats + (id to r.data) else it.stats, statsLoading = null) }
        }
    }
}
