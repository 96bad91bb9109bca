/*
 * Loads the quiz leaderboard into a state flow for the screen: once at construction, then again on
 * each load call. Each load clears any error and fetches the leaders. On success it finds the
 * signed-in user's entry by matching usernames without regard to case. On failure it keeps the
 * existing leaders and sets only the error message.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.AuthRepository
import com.solrador.domain.repository.GamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class QuizLeaderboardViewModel @Inject constructor(
    private val games: GamesRepository,
    private val auth: AuthRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(QuizLeaderboardUiState())
    val state: StateFlow<QuizLeaderboardUiState> = _state.asStateFlow()

    init { load() }

    /** [refresh] keeps the current list visible while reloading. */
    fun load(refresh: Boolean = false) {
        viewModelScope.launch {
            // Clearing the error before the fetch stops an old message from showing during a
            // retry.
            _state.update {
                it.copy(refreshing = refresh, loading = !refresh, error = null)
            }
            when (val r = games.quizLeaderboard()) {
                is Result.Success -> {
                    // If fetching the current user fails, myRank becomes null while the leaders
                    // still load.
                    val name = (auth.getCurrentUser() as? Result.Success)?.data?.username
                    // The first case-insensitive match wins, so "Ana" matches a leader named
                    // "ANA".
                    val me = if (name == null) null
                    else r.data.firstOrNull { it.username.equals(name, ignoreCase = true) }
                    _state.update { it.copy(loading = false, refreshing = false, leaders = r.data, myRank = me, error = null) }
                }
                is Result.Error -> _state.update { it.copy(loading = false, refreshing = false, error = r.error.toUiMessage()) }
                // A Loading result changes nothing, so the loading or refreshing flag stays set
                // until a later load.
                Result.Loading -> Unit
            }
        }
    }
}
