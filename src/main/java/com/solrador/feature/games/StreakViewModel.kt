/*
 * Backs a streak-game screen: load fetches today's info, the leaderboard and history in turn and
 * publishes them in one state update, while pick sends the chosen side for today's fixture, stores
 * the resulting message and reloads. The UI calls setSide before pick and consume after showing a
 * message.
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

@HiltViewModel
class StreakViewModel @Inject constructor(private val repo: GamesRepository) : ViewModel() {
    private val _s = MutableStateFlow(StreakUi()); val state: StateFlow<StreakUi> = _s.asStateFlow()
    init { load() }

    fun load(): Job = viewModelScope.launch {
        _s.update { it.copy(loading = true) }
        // Any failed call is dropped silently, leaving info null or the lists empty rather than
        // setting an error.
        val info = (repo.streakToday() as? Result.Success)?.data
        val lb = (repo.streakLeaderboard() as? Result.Success)?.data.orEmpty()
        val hist = (repo.streakHistory() as? Result.Success)?.data.orEmpty()
        _s.update { it.copy(loading = false, info = info, leaders = lb, history = hist) }
    }

    fun setSide(s: String) = _s.update { it.copy(side = s) }

    fun pick(): Job = viewModelScope.launch {
        // Until info has loaded there is no fixture, so pick returns without marking busy.
        val fixture = _s.value.info?.fixture ?: return@launch
        _s.update { it.copy(busy = true) }
        // On success the repository returns the message to show; on failure the error is turned into one.
        val err = when (val r = repo.streakPick(fixture, _s.value.side)) {
            is Result.Success -> r.data
            is Result.Error -> r.error?.toUiMessage()
            else -> null
        }
        _s.update { it.copy(busy = false, message = err) }
        // Refetches all three sets once the pick completes.
        load()
    }

    /**
     * Clearing the message keeps it from being shown again.
     */
    fun consume() = _s.update { it.copy(message = null) }
}
