/*
 * Loads standings once when a league id is present and polls the match every 25 seconds while the
 * screen is active, until incidents report it finished. Each refresh fetches incidents, rich data
 * and odds in parallel and merges only the successful results into one state flow, so a failed
 * part keeps its earlier value. setActive holds polling between rounds, and retry runs an extra
 * refresh outside the loop.
 */
package com.solrador.feature.livescore

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.repository.MatchCenterRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MatchCenterViewModel @Inject constructor(
    private val repo: MatchCenterRepository,
    savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing eventId becomes 0, which refresh reports as an error without any request.
     */
    private val eventId: Int = savedState["eventId"] ?: 0
    private val leagueId: Int = savedState["leagueId"] ?: 0
    /**
     * Fixed at construction, using the same test that gates the standings load in init.
     */
    val hasStandings: Boolean = leagueId > 0

    private val _state = MutableStateFlow(MatchCenterUiState())
    val state: StateFlow<MatchCenterUiState> = _state.asStateFlow()
    /**
     * Starts true, so the first refresh does not wait for a setActive(true) call.
     */
    private val active = MutableStateFlow(true)

    init {
        // A failed standings result is dropped, so standings keep their default value.
        if (leagueId > 0) viewModelScope.launch {
            (repo.standings(leagueId) as? Result.Success)?.let { s -> _state.update { it.copy(standings = s.data) } }
        }
        // Poll while active until the match is finished.
        viewModelScope.launch {
            active.first { it }
            refresh()
            while (!_state.value.finished) {
                delay(25_000)
                // Checked after the delay, so going inactive during the wait holds the next
                // refresh until active turns true again.
                active.first { it }
                refresh()
            }
        }
    }

    fun setActive(v: Boolean) {
        active.value = v
    }

    private suspend fun refresh() {
        if (eventId <= 0) {
            _state.update { it.copy(loading = false, error = true) }
            return
        }
        // refresh returns only after all three requests finish, and the state is updated once with
        // all three results.
        coroutineScope {
            val inc = async { repo.incidents(eventId) }
            val rich = async { repo.rich(eventId) }
            val odds = async { repo.odds(eventId) }
            val incR = inc.await()
            val richR = rich.await()
            val oddsR = odds.await()
            _state.update {
                val incData = (incR as? Result.Success)?.data
                val richData = (richR as? Result.Success)?.data
                val oddsData = (oddsR as? Result.Success)?.data
                // If incidents fail on the first load but rich succeeds, error stays false and
                // incidents stay null.
                it.copy(
                    loading = false,
                    incidents = incData ?: it.incidents,
                    rich = richData ?: it.rich,
                    odds = oddsData ?: it.odds,
                    finished = incData?.finished ?: it.finished,
                    // The incidents feed failed and nothing is shown yet → offer Retry.
                    error = incData == null && it.incidents == null && richData == null,
                )
            }
        }
    }

    fun retry() {
        // A retry may overlap a polling refresh, and both merge through update.
        _state.update { it.copy(loading = true, error = false) }
        viewModelScope.launch { refresh() }
    }
}
