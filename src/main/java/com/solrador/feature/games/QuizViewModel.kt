/*
 * Drives a quiz screen through one QuizUiState held in a StateFlow, which every action replaces by
 * copy. loadGames runs on creation and on exit, clearing any round and result. openGame fetches a
 * round and stamps its start time. pick checks each answer with the repository, holds the reveal,
 * then either advances qIndex or, after the last answer, calls submit, which sends all answers
 * with the elapsed time and then loads that round's scores. Load, open and submit failures become
 * error messages, while check, score and leaderboard failures fall back to -1 or empty lists.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.QuizResult
import com.solrador.domain.model.QuizRound
import com.solrador.domain.repository.GamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Menu → live round → result → leaderboard. */
@HiltViewModel
class QuizViewModel @Inject constructor(
    private val repo: GamesRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(QuizUiState())
    val state: StateFlow<QuizUiState> = _state.asStateFlow()
    /**
     * Set when a round opens; submit subtracts it from the current time, so a round opened at 10
     * 000 ms and submitted at 42 500 ms reports 32 500 ms.
     */
    private var startMs = 0L

    init { loadGames() }

    fun loadGames() = viewModelScope.launch {
        // Clearing round, result and scores here lets exitRound return to the menu with no
        // leftover round state.
        _state.update { it.copy(loading = true, round = null, result = null, error = null, roundScores = emptyList(), roundScoresLoading = false) }
        when (val r = repo.quizGames()) {
            is Result.Success -> _state.update { it.copy(loading = false, games = r.data) }
            is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
            else -> Unit
        }
    }

    fun openGame(key: String) = viewModelScope.launch {
        _state.update { it.copy(busy = true, error = null) }
        when (val r = repo.quizRound(key)) {
            is Result.Success -> {
                startMs = System.currentTimeMillis()
                _state.update { it.copy(busy = false, round = r.data, qIndex = 0, answers = emptyList(), result = null) }
            }
            is Result.Error -> _state.update { it.copy(busy = false, error = r.error.toUiMessage()) }
            else -> Unit
        }
    }

    /** Reveal correctness for a beat, advance, and submit after the last question. */
    fun pick(optionIndex: Int) = viewModelScope.launch {
        val s = _state.value
        val round = s.round ?: return@launch
        // Taps that arrive while the check is pending or a reveal is showing, including during the
        // 1300 ms delay, are ignored, so one question never records two answers.
        if (s.revealCorrect != null || s.revealPicked != null) return@launch // already checking or revealing
        _state.update { it.copy(revealPicked = optionIndex) }
        // A failed check falls back to -1 rather than null, so revealCorrect stays set through the
        // delay just as it does for a real answer.
        val correct = (repo.quizCheck(round.gameKey, s.qIndex, optionIndex) as? Result.Success)?.data ?: -1
        _state.update { it.copy(revealCorrect = correct, revealPicked = optionIndex) }
        delay(1300) // let the reveal show before moving on
        // Answers are read from the current state after the delay rather than from s, then this
        // pick is appended; with total 5 and four stored answers, this makes five and triggers
        // submit.
        val answers = _state.value.answers + optionIndex
        if (answers.size >= round.total) {
            // The reveal is cleared before submitting; answers is not stored here because submit
            // writes the full list itself.
            _state.update { it.copy(revealCorrect = null, revealPicked = null) }
            submit(round.gameKey, answers)
        } else {
            _state.update { it.copy(qIndex = answers.size, answers = answers, revealCorrect = null, revealPicked = null) }
        }
    }

    private fun submit(key: String, answers: List<Int>) = viewModelScope.launch {
        _state.update { it.copy(answers = answers, busy = true) }
        // Measured from openGame, so elapsed includes every 1300 ms reveal pause.
        val elapsed = System.currentTimeMillis() - startMs
        when (val r = repo.quizSubmit(key, answers, elapsed)) {
            is Result.Success -> {
                // roundScoresLoading is raised before the score fetch is launched and lowered only
                // when loadRoundScores finishes.
                _state.update { it.copy(busy = false, result = r.data, roundScoresLoading = true, roundScores = emptyList()) }
                loadRoundScores(key)
            }
            is Result.Error -> _state.update { it.copy(busy = false, round = null, error = r.error.toUiMessage()) }
            else -> Unit
        }
    }

    private fun loadRoundScores(key: String) = viewModelScope.launch {
        // Any failure leaves an empty score list but still clears the loading flag.
        val scores = (repo.quizRoundScores(key) as? Result.Success)?.data ?: emptyList()
        _state.update { it.copy(roundScores = scores, roundScoresLoading = false) }
    }

    fun exitRound() = loadGames()

    /** Shows or hides the leaderboard; fetches leaders when shown and none are loaded yet. */
    fun toggleLeaderboard() = viewModelScope.launch {
        val show = !_state.value.showLeaderboard
        _state.update { it.copy(showLeaderboard = show) }
        // Leaders are fetched only while the list is empty, so a failed fetch is retried on the
        // next show, and a loaded list is never refreshed here.
        if (show && _state.value.leaders.isEmpty()) {
            val l = (repo.quizLeaderboard() as? Result.Success)?.data ?: emptyList()
            _state.update { it.copy(leaders = l) }
        }
    }
}
