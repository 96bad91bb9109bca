package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.GridRound
import com.solrador.domain.model.QuizResult
import com.solrador.domain.model.QuizRoundScore
import com.solrador.domain.repository.GamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** UI state of the daily grid quiz; [scoresLoading] is set while the round's scores are fetched. */
data class GridUiState(
    val loading: Boolean = true,
    val round: GridRound? = null,
    val picks: Map<Int, Int> = emptyMap(),
    val selectedCell: Int? = null,
    val result: QuizResult? = null,
    val submitting: Boolean = false,
    val errorMessage: String? = null,
    val scores: List<QuizRoundScore> = emptyList(),
    val scoresLoading: Boolean = false,
)

@HiltViewModel
class GridViewModel @Inject constructor(private val repo: GamesRepository) : ViewModel() {
    private val _state = MutableStateFlow(GridUiState())
    val state: StateFlow<GridUiState> = _state.asStateFlow()
    private var startMs = 0L

    init {
        load()
    }

    fun load() = viewModelScope.launch {
        // Clears the previous attempt so exit() starts from a fresh state.
        _state.update { it.copy(loading = true, round = null, picks = emptyMap(), result = null, errorMessage = null, scores = emptyList()) }
        val r = when (val res = repo.gridRound()) {
            is Result.Success -> res.data
            is Result.Error -> return@launch _state.update { s -> s.copy(loading = false, errorMessage = res.error.toUiMessage()) }
            Result.Loading -> return@launch
        }
        if (r.alreadyPlayed) {
            // A played round is shown as a finished result: myScore (0 when absent) out of the
            // cell count. No timer starts.
            _state.update { it.copy(loading = false, round = r, result = QuizResult(r.myScore ?: 0, r.cells.size, "You already played today — come back tomorrow!"), scoresLoading = true) }
            // A failed scores fetch shows an empty list with no error message.
            val sc = when (val sres = repo.gridRoundScores()) {
                is Result.Success -> sres.data ?: emptyList()
                else -> emptyList()
            }
            _state.update { it.copy(scores = sc, scoresLoading = false) }
        } else {
            startMs = System.currentTimeMillis()
            _state.update { it.copy(loading = false, round = r) }
        }
    }

    fun openCell(n: Int) = _state.update { it.copy(selectedCell = n) }
    fun closeCell() = _state.update { it.copy(selectedCell = null) }
    /**
     * Choosing again for the same cell replaces the earlier pick.
     */
    fun choose(cell: Int, option: Int) = _state.update { it.copy(picks = it.picks + (cell to option), selectedCell = null) }

    fun submit() = viewModelScope.launch {
        val round = _state.value.round ?: return@launch
        // Every cell gets an entry and unanswered cells are sent as -1; e.g. 4 cells with picks
        // {0=2, 2=1} send [2, -1, 1, -1].
        val answers = (0 until round.cells.size).map { _state.value.picks[it] ?: -1 }
        _state.update { it.copy(submitting = true) }
        // Elapsed time counts from when load() showed the round, including time spent with a cell
        // open.
        val timeMs = System.currentTimeMillis() - startMs
        val gres = when (val res = repo.gridSubmit(answers, timeMs)) {
            is Result.Success -> res.data
            is Result.Error -> return@launch _state.update { s -> s.copy(submitting = false, errorMessage = res.error.toUiMessage()) }
            Result.Loading -> return@launch
        }
        // The result shows first, while the scores are still loading.
        _state.update { it.copy(submitting = false, result = gres, scoresLoading = true) }
        val sc = when (val sres = repo.gridRoundScores()) {
            is Result.Success -> sres.data ?: emptyList()
            else -> emptyList()
        }
        _state.update { it.copy(scores = sc, scoresLoading = false) }
    }

    fun exit() = load()
}
