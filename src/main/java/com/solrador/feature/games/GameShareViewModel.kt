package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.model.FriendEntry
import com.solrador.domain.model.ProfileData
import com.solrador.domain.repository.DashboardRepository
import com.solrador.domain.repository.FriendsRepository
import com.solrador.domain.repository.GameInviteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Shared "share with friends" state — a friend‑picker for game invites.
 * The caller supplies the game type, game code and stake, then calls
 * [sendInvite]; the repository sends the invite to each selected friend.
 */
@HiltViewModel
class GameShareViewModel @Inject constructor(
    private val invites: GameInviteRepository,
    private val friendsRepo: FriendsRepository,
    private val dashboard: DashboardRepository,
) : ViewModel() {

    data class UiState(
        val friends: List<FriendEntry> = emptyList(),
        val myName: String = "You",
        val myAvatar: String? = null,
        val selected: Set<Int> = emptySet(),
        val sending: Boolean = false,
        /** Transient toast‑style result, e.g. "Invited 2 friends". */
        val message: String? = null,
    )

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    init {
        /**
         * A failed friends or profile load leaves the empty list and the "You" default, with no
         * message.
         */
        viewModelScope.launch {
            (friendsRepo.friends() as? Result.Success)?.data?.let { fs -> _state.update { it.copy(friends = fs) } }
            // Prefill the sender's name/avatar from the profile.
            (dashboard.profile() as? Result.Success)?.data?.first?.let { p ->
                _state.update { it.copy(myName = p.username, myAvatar = p.teamLogo) }
            }
        }
    }

    fun toggle(id: Int) = _state.update {
        val next = if (it.selected.contains(id)) it.selected - id else it.selected + id
        it.copy(selected = next)
    }

    fun clearMessage() = _state.update { it.copy(message = null) }

    /**
     * Sends a game invite for [game] and its [code] at [stake] to all
     * currently-selected friends. [onSent] fires only when sending succeeds.
     */
    fun sendInvite(game: String, code: String, stake: String, onSent: () -> Unit) = viewModelScope.launch {
        // Copy the selection before the suspending call, so toggles made while sending don't
        // change this request.
        val ids = _state.value.selected.toList()
        // An empty selection never reaches the repository, and sending stays false.
        if (ids.isEmpty()) {
            _state.update { it.copy(message = "Pick at least one friend") }
            return@launch
        }
        _state.update { it.copy(sending = true) }
        val result = invites.sendInvite(game, code, stake, ids)
        val msg = when (result) {
            is Result.Success -> "Invited ${result.data} friend${if (result.data == 1) "" else "s"}"
            else -> "Could not send invites"
        }
        // Selection is cleared only on success; on failure it stays so the user can retry with the
        // same friends. The update reads the latest state, not the earlier snapshot.
        _state.update { it.copy(sending = false, selected = if (result is Result.Success) emptySet() else it.selected, message = msg) }
        // onSent runs only after state reflects the result.
        if (result is Result.Success) onSent()
    }
}
