/*
 * Shows another user's public profile and lets the viewer send, accept or cancel a friend request.
 * The profile is loaded into one state flow, and each friend action needs a loaded profile and no
 * action already running. Each action calls the friends repository, then passes the result to
 * applyResult, which clears the acting flag and sets a toast. The UI should call consumeToast
 * after showing a toast so it is not shown again.
 */
package com.solrador.feature.account

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.PublicProfile
import com.solrador.domain.repository.FriendsRepository
import com.solrador.domain.repository.ProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** "View another user" — loads public profile, sends, accepts or cancels friend requests. */
@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val profiles: ProfileRepository,
    private val friends: FriendsRepository,
    savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing "userId" argument falls back to 0, which is passed to publicProfile as is.
     */
    private val userId: Int = savedState["userId"] ?: 0

    private val _state = MutableStateFlow(UserProfileUiState())
    val state: StateFlow<UserProfileUiState> = _state.asStateFlow()

    init { load() }

    fun load(): Job =
        viewModelScope.launch {
            // Clears any earlier error so a retry does not show the old message while loading.
            _state.update { it.copy(loading = true, error = null) }
            when (val r = profiles.publicProfile(userId)) {
                is Result.Success -> _state.update { it.copy(loading = false, profile = r.data) }
                is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
                // A Loading result leaves loading set to true.
                Result.Loading -> Unit
            }
        }

    /** Send friend request to this user. */
    fun addFriend() {
        val p = _state.value.profile ?: return
        // Ignores taps while an earlier action has not finished.
        if (_state.value.acting) return
        viewModelScope.launch {
            _state.update { it.copy(acting = true) }
            applyResult(friends.sendRequest(p.userId)) {
                // Builds from p, the snapshot taken before the call, with only the friend status
                // changed.
                it.copy(profile = p.copy(friendStatus = "request_sent"))
            }
        }
    }

    /** Accept an incoming request from this user. */
    fun acceptRequest() {
        val p = _state.value.profile ?: return
        // Accepting needs a request id, so a profile without one does nothing.
        val reqId = p.requestId ?: return
        if (_state.value.acting) return
        viewModelScope.launch {
            _state.update { it.copy(acting = true) }
            applyResult(friends.accept(reqId)) {
                it.copy(profile = p.copy(friendStatus = "friends", requestId = null))
            }
        }
    }

    /** Cancel/reject the pending request with this user. */
    fun cancelRequest() {
        val p = _state.value.profile ?: return
        val reqId = p.requestId ?: return
        if (_state.value.acting) return
        viewModelScope.launch {
            _state.update { it.copy(acting = true) }
            applyResult(friends.cancel(reqId)) {
                it.copy(profile = p.copy(friendStatus = "none", requestId = null))
            }
        }
    }

    /**
     * On success the caller's change is applied, then acting is cleared and the server's message
     * becomes the toast. On error the profile is left as it was.
     */
    private fun applyResult(r: Result<String>, onSuccess: (UserProfileUiState) -> UserProfileUiState) {
        when (r) {
            is Result.Success -> _state.update { onSuccess(it).copy(acting = false, toast = r.data) }
            is Result.Error -> _state.update { it.copy(acting = false, toast = r.error.toUiMessage()) }
            // Loading leaves acting true, which blocks later actions.
            Result.Loading -> Unit
        }
    }

    fun consumeToast() { _state.update { it.copy(toast = null) } }
}
