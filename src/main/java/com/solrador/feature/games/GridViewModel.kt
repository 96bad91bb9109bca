/*
 * Loads the day's grid round from the repository, records the option picked for each cell, submits
 * the answers with the elapsed time, then fetches the round's scores. All screen state lives in
 * one GridUiState flow, which is replaced through copy. load resets it, openCell, closeCell and
 * choose edit it, and submit reads the round and picks from it. startMs is only set when an
 * unplayed round is shown, so submit relies on load having finished first.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.QuizResult
import com.solrador.domain.repository.GamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class GridViewModel @Inject constructor(private val repo: GamesRepository) : ViewModel() {
    private val _state = MutableStateFlow(GridUiState())
    val state: StateFlow<GridUiState> = _state.asStateFlow()
    private var startMs = 0L

    init {
        load()
    }

    fun load() = viewModelScope.launch {
        // Clears every field from the previous round, so calling this again through exit starts
        // from a blank state.
        _state.update { it.copy(loading = true, round = null, picks = emptyMap(), result = null, error = null, roundScores = emptyList()) }
        val r = when (val res = repo.gridRound()) {
            is Result.Success -> res.data
            is Result.Error -> return@launch _state.update { s -> s.copy(loading = false, error = res.error.toUiMessage()) }
            // A Loading result returns without clearing the loading flag.
            Result.Loading -> return@launch
        }
        if (r.alreadyPlayed) {
            // Shows the stored score, or 0 if none, out of the cell count as the result; startMs
            // is left untouched.
            _state.update { it.copy(loading = false, round = r, result = QuizResult(r.myScore ?: 0, r.cells.size, "You already played today — come back tomorrow!"), roundScoresLoading = true) }
            // Any failure or null score list becomes an empty list, and no error is shown.
            val sc = when (val sres = repo.gridRoundScores()) {
                is Result.Success -> sres.data ?: emptyList()
                else -> emptyList()
            }
            _state.update { it.copy(roundScores = sc, roundScoresLoading = false) }
        } else {
            startMs = System.currentTimeMillis()
            _state.update { it.copy(loading = false, round = r) }
        }
    }

    fun openCell(n: Int) = _state.update { it.copy(openCell = n) }
    fun closeCell() = _state.update { it.copy(openCell = null) }
    /**
     * The map holds one pick per cell, so choosing again for the same cell replaces the earlier
     * option.
     */
    fun choose(cell: Int, option: Int) = _state.update { it.copy(picks = it.picks + (cell to option), openCell = null) }

    fun submit() = viewModelScope.launch {
        val round = _state.value.round ?: return@launch
        // Cells with no pick are sent as -1. For example, with 3 cells and picks {0→2, 2→1}, the
        // answers are [2, -1, 1].
        val answers = (0 until round.cells.size).map { _state.value.picks[it] ?: -1 }
        _state.update { it.copy(busy = true) }
        // This is the time since the round was shown by load.
        val timeMs = System.currentTimeMillis() - startMs
        val gres = when (val res = repo.gridSubmit(answers, timeMs)) {
            is Result.Success -> res.data
            is Result.Error -> return@launch _state.update { s -> s.copy(busy = false, error = res.error.toUiMessage()) }
            Result.Loading -> return@launch
        }
        _state.update { it.copy(busy = false, result = gres, roundScoresLoading = true) }
        val sc = when (val sres = repo.gridRoundScores()) {
            is Result.Success -> sres.data ?: emptyList()
            else -> emptyList()
        }
        _state.update { it.copy(roundScores = sc, roundScoresLoading = false) }
    }

    fun exit() = load()
}
