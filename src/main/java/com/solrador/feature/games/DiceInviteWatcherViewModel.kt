/*
 * Watches for a pending dice invite and lets the user accept or dismiss it. refresh fetches the
 * invite and publishes it unless its game id matches the last dismissed one, which dismiss and
 * acceptInvite set. roomStatus re-exposes the shared presence status.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.DiceInvite
import com.solrador.domain.repository.DiceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DiceInviteWatcherViewModel @Inject constructor(
    private val repo: DiceRepository,
    private val presence: DiceRoomPresence,
) : ViewModel() {

    private val _invite = MutableStateFlow<DiceInvite?>(null)
    val invite: StateFlow<DiceInvite?> = _invite.asStateFlow()

    // 0 means no invite has been dismissed
    private var dismissedGameId = 0

    val roomStatus: StateFlow<String?> get() = presence.status

    fun refresh() = viewModelScope.launch {
        val r = repo.diceInvite()
        if (r is Result.Success) {
            val d = r.data
            // A null result or the dismissed game clears the invite; a failed fetch leaves the
            // current value unchanged.
            _invite.value = d?.takeIf { it.gameId != dismissedGameId }
        }
    }

    fun dismiss(gameId: Int) {
        dismissedGameId = gameId
        _invite.value = null
    }

    fun acceptInvite(gameId: Int, onAccepted: () -> Unit, onError: (String) -> Unit) = viewModelScope.launch {
        // Hides the invite before the request, so a refresh during the request does not show it
        // again.
        dismiss(gameId)
        when (val r = repo.acceptInvite(gameId)) {
            is Result.Success -> onAccepted()
            is Result.Error -> {
                // Resetting lets a later refresh show the same invite again after a failed accept.
                dismissedGameId = 0
                onError(r.error.toUiMessage())
            }
            Result.Loading -> {}
        }
    }

    fun declineInvite(gameId: Int) = viewModelScope.launch { repo.declineInvite(gameId) }
}
