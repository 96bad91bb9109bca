package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.PingPongInvite
import com.solrador.domain.repository.PingPongRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Ping Pong invitation watcher: fetches the active invite and surfaces / accepts /
 * declines it.
 */
@HiltViewModel
class PingPongInviteWatcherViewModel @Inject constructor(
    private val repo: PingPongRepository,
    /** Player-room presence surfaced as a status subtitle. */
    private val presence: PingPongRoomPresence,
) : ViewModel() {

    /**
     * Only the last dismissed or accepted game is remembered; a new dismissal replaces it, so an
     * older dismissed invite can show again.
     */
    private var dismissedGameId: Int = 0

    private val _invite = MutableStateFlow<PingPongInvite?>(null)
    val invite: StateFlow<PingPongInvite?> = _invite.asStateFlow()

    /** Room-presence status; null = hidden. */
    val roomStatus: StateFlow<String?>
        get() = presence.status

    /** One fetch of the active invite. */
    fun refresh() = viewModelScope.launch {
        // Errors and other non-success results leave the current invite as it was.
        when (val r = repo.pingpongInvite()) {
            is Result.Success -> {
                val inv = r.data
                // Never re-show the invite this user just dismissed.
                _invite.value = if (inv == null || inv.gameId == dismissedGameId) null else inv
            }
            else -> Unit // other results are ignored
        }
    }

    /** Remembers the dismissed invite and clears the current one. */
    fun dismiss(gameId: Int) {
        dismissedGameId = gameId
        _invite.value = null
    }

    /** Accepts the invite and calls [onAccepted] once the repository confirms. */
    fun acceptInvite(gameId: Int, onAccepted: () -> Unit, onError: (String) -> Unit) = viewModelScope.launch {
        // Marked before the request so a refresh finishing meanwhile does not bring the prompt
        // back.
        dismissedGameId = gameId
        _invite.value = null // clear the prompt before the request completes
        when (val r = repo.acceptInvite(gameId)) {
            is Result.Success -> onAccepted()
            is Result.Error -> {
                // Resetting lets the next refresh show the invite again after a failed accept.
                dismissedGameId = 0
                onError(r.error.toUiMessage())
            }
            Result.Loading -> Unit
        }
    }

    /** Best-effort decline; the result is ignored. */
    fun declineInvite(gameId: Int) = viewModelScope.launch { repo.declineInvite(gameId) }
}
