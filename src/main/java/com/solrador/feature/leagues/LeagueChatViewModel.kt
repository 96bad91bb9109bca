/*
 * Drives a league chat screen whose league is passed into each call rather than kept in state.
 * refresh replaces the message list with the server's copy. send posts a message, appends a local
 * copy, and then calls refresh so the server list replaces that copy. Both methods return the
 * launched Job so callers can wait on or cancel it.
 */
package com.solrador.feature.leagues

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.LeagueMessage
import com.solrador.domain.repository.LeaguesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LeagueChatViewModel @Inject constructor(
    private val repo: LeaguesRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(LeagueChatUiState())
    val state: StateFlow<LeagueChatUiState> = _state.asStateFlow()

    /**
     * A failed fetch keeps the current messages and only clears loading; loading is set true first
     * only when showSpinner is passed.
     */
    fun refresh(leagueId: Int, showSpinner: Boolean = false): Job = viewModelScope.launch {
        if (showSpinner) _state.update { it.copy(loading = true) }
        (repo.chat(leagueId) as? Result.Success)?.data?.let { msgs ->
            _state.update { it.copy(loading = false, messages = msgs) }
        } ?: _state.update { it.copy(loading = false) }
    }

    fun send(leagueId: Int, content: String, myUserId: Int, myName: String, onSent: () -> Unit): Job = viewModelScope.launch {
        _state.update { it.copy(sending = true, error = null) }
        when (val r = repo.sendChat(leagueId, content)) {
            is Result.Success -> {
                onSent()
                // Show the sent message at once until the refresh returns.
                val local = LeagueMessage(
                    id = System.currentTimeMillis(), senderId = myUserId, username = myName,
                    teamLogo = null, content = content, createdAt = null,
                )
                _state.update { it.copy(sending = false, messages = it.messages + local) }
                // refresh launches its own coroutine, so send's Job can finish before the server
                // list arrives and overwrites the local message.
                refresh(leagueId)
            }
            is Result.Error -> _state.update { it.copy(sending = false, error = r.error.toUiMessage()) }
            Result.Loading -> _state.update { it.copy(sending = false) }
        }
    }

    fun clearError() = _state.update { it.copy(error = null) }
}
