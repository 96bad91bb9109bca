package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.PenaltyInvite
import com.solrador.domain.repository.PenaltyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Penalty rematch-invite watcher: fetches the active invite and shows / accepts / declines it. */
@HiltViewModel
class PenaltyInviteWatcherViewModel @Inject constructor(
    private val repo: PenaltyRepository,
    private val presence: PenaltyRoomPresence,
) : ViewModel() {

    private val _invite = MutableStateFlow<PenaltyInvite?>(null)
    val invite: StateFlow<PenaltyInvite?> = _invite.asStateFlow()

    // 0 means no invite has been dismissed
    private var dismissedGameId = 0

    val roomStatus: StateFlow<String?> get() = presence.status

    fun refresh() = viewModelScope.launch {
        // On error the shown invite is left as it was; the invite last dismissed stays hidden.
        val r = repo.penaltyInvite()
        if (r is Result.Success) _invite.value = r.data?.takeIf { it.gameId != dismissedGameId }
    }

    fun dismiss(gameId: Int) {
        dismissedGameId = gameId
        _invite.value = null
    }

    fun acceptInvite(gameId: Int, onAccepted: () -> Unit, onError: (String) -> Unit) = viewModelScope.launch {
        dismiss(gameId)
        when (val r = repo.acceptInvite(gameId)) {
            is Result.Success -> onAccepted()
            is Result.Error -> {
                // Lets the next refresh show this invite again after a failed accept.
                dismissedGameId = 0
                onError(r.error.toUiMessage())
            }
            Result.Loading -> {}
        }
    }

    fun declineInvite(gameId: Int) = viewModelScope.launch { repo.declineInvite(gameId) }
}
