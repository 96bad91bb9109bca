/*
 * Holds the live tournament match to offer on a card. refresh fetches it and dismiss hides it.
 * Both share dismissedGameId, so refresh filters out a match whose gameId equals the last
 * dismissed one.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.model.TournamentLiveMatch
import com.solrador.domain.repository.TournamentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Live match card state: stays dismissed for the dismissed match only —
 *  a match with another id is offered again. */
@HiltViewModel
class MatchWatcherViewModel @Inject constructor(
    private val repo: TournamentRepository,
) : ViewModel() {
    private val _live = MutableStateFlow<TournamentLiveMatch?>(null)
    val live: StateFlow<TournamentLiveMatch?> = _live.asStateFlow()
    /**
     * Only one id is remembered. Dismissing a second match replaces the first, and the first can
     * then be offered again.
     */
    private var dismissedGameId = 0

    fun refresh() = viewModelScope.launch {
        // A null match clears the card. Errors and Loading keep the current value.
        when (val r = repo.liveMatch()) {
            is Result.Success -> _live.value = r.data?.takeUnless { it.gameId == dismissedGameId }
            else -> {}
        }
    }

    fun dismiss(gameId: Int) {
        dismissedGameId = gameId
        // The card is hidden at once, without waiting for the next refresh.
        _live.value = null
    }
}
