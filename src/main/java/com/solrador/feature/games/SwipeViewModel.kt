/*
 * Runs a daily swipe game. load fetches a round and either shows the finished score with round
 * scores or starts a fresh play timer. answer checks each card against the server, briefly shows
 * the outcome and appends it, and submit sends all answers with the elapsed time once the round
 * total is reached. All screen data lives in one state flow, while startMs and checking are kept
 * outside it and shared between answer and submit.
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SwipeViewModel @Inject constructor(private val repo: GamesRepository) : ViewModel() {

    private var startMs = 0L
    /**
     * Guards answer from its server check until it advances, and is cleared before submit is
     * launched.
     */
    private var checking = false
    private val _state = MutableStateFlow(SwipeUiState())
    val state: StateFlow<SwipeUiState> = _state.asStateFlow()

    init { load() }

    fun load() = viewModelScope.launch {
        // Clears every round-specific field so a reload, which exit also triggers, starts from a
        // blank loading screen.
        _state.update { it.copy(loading = true, round = null, reveal = null, result = null, error = null, roundScores = emptyList()) }
        when (val r = repo.swipeRound()) {
            is Result.Success -> {
                val round = r.data
                if (round.alreadyPlayed) {
                    // A round that was already played is shown as a finished result of myScore (or
                    // 0) over total, and no timer starts.
                    _state.update { it.copy(loading = false, round = round, roundScoresLoading = true, result = QuizResult(round.myScore ?: 0, round.total, "You're out of swipes for today — come back tomorrow!")) }
                    // If the scores fetch fails, an empty list is shown instead of an error.
                    val scores = (repo.swipeRoundScores() as? Result.Success)?.data ?: emptyList()
                    _state.update { it.copy(roundScores = scores, roundScoresLoading = false) }
                } else {
                    startMs = System.currentTimeMillis()
                    _state.update { it.copy(loading = false, round = round, cardIndex = 0, answers = emptyList()) }
                }
            }
            is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
            Result.Loading -> Unit
        }
    }

    fun answer(value: Boolean) = viewModelScope.launch {
        val s = _state.value
        val round = s.round ?: return@launch
        // Ignores input while a check is pending, a reveal is showing, a submit is running or the
        // round has ended, so one card is not answered twice.
        if (checking || s.busy || s.reveal != null || s.result != null) return@launch
        checking = true
        // brief comparison vs the server answer, then advance
        val correct = (repo.swipeCheck(s.cardIndex, value) as? Result.Success)?.data
        if (correct != null) {
            _state.update { it.copy(reveal = SwipeReveal(value, value == correct)) }
            // The reveal stays for 800 ms, and checking blocks other answers meanwhile.
            delay(800)
        }
        val next = s.answers + value
        _state.update { it.copy(reveal = null) }
        checking = false
        // For example, with total 5 and four stored answers, next has size 5 and goes to submit.
        // Otherwise cardIndex moves to next.size.
        if (next.size >= round.total) submit(next) else _state.update { it.copy(answers = next, cardIndex = next.size) }
    }

    private fun submit(answers: List<Boolean>) = viewModelScope.launch {
        _state.update { it.copy(busy = true, answers = answers) }
        val durationMs = System.currentTimeMillis() - startMs
        when (val r = repo.swipeSubmit(answers, durationMs)) {
            is Result.Success -> {
                _state.update { it.copy(busy = false, roundScoresLoading = true, result = r.data) }
                val scores = (repo.swipeRoundScores() as? Result.Success)?.data ?: emptyList()
                _state.update { it.copy(roundScores = scores, roundScoresLoading = false) }
            }
            is Result.Error -> _state.update { it.copy(busy = false, round = null, error = r.error.toUiMessage()) }
            Result.Loading -> Unit
        }
    }

    fun exit() = load()
}
