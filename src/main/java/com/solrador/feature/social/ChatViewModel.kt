/*
 * Drives one chat screen. start stores the conversation and peer ids, loads the messages once,
 * then reloads them every three seconds until the view model is cleared. send posts to the peer
 * and appends the returned message. When no conversation id is known yet, it looks the id up among
 * the conversations and restarts polling. joinGame resolves an invite code into a room route in
 * state, which the screen clears with consumeOpenRoom.
 */
package com.solrador.feature.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.MessagingRepository
import com.solrador.domain.usecase.JoinGameByCodeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val repo: MessagingRepository,
    private val joinGameByCode: JoinGameByCodeUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(ChatUiState())
    val state: StateFlow<ChatUiState> = _state.asStateFlow()
    private var pollJob: Job? = null

    fun start(convId: Int, otherId: Int) {
        _state.update { it.copy(convId = convId, otherId = otherId) }
        refresh()
        startPolling()
    }

    private fun refresh() {
        val cid = _state.value.convId
        // A non-positive convId means no conversation exists yet, so each poll tick returns here
        // until resolveConv sets the id. A failed load keeps the last message list.
        if (cid <= 0) return
        viewModelScope.launch {
            val res = repo.messages(cid)
            if (res is Result.Success) _state.update { it.copy(messages = res.data) }
        }
    }

    private fun startPolling() {
        // Cancelling the previous loop first means a repeated start or resolveConv never leaves
        // two loops polling at once.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            while (isActive) {
                // The delay comes before the refresh because start has already loaded the messages
                // once.
                delay(3_000L)
                refresh()
            }
        }
    }

    fun send(content: String) {
        val other = _state.value.otherId
        if (content.isBlank() || other <= 0) return
        viewModelScope.launch {
            _state.update { it.copy(sending = true, error = null) }
            when (val r = repo.send(other, content)) {
                is Result.Success -> {
                    // Appends the sent message at once so it shows before the next poll replaces
                    // the list, unless a poll that ran meanwhile already brought it.
                    _state.update { s -> s.copy(sending = false, messages = if (s.messages.any { it.id == r.data.id }) s.messages else s.messages + r.data) }
                    // This is the first message to a new peer, so convId is still zero.
                    if (_state.value.convId <= 0) {
                        // Resolve the conversation id now that it exists.
                        resolveConv()
                    }
                }
                is Result.Error -> _state.update { it.copy(sending = false, error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /** Accepts a game invite from this chat: resolves the code and opens the room. */
    fun joinGame(game: String, code: String) {
        // Ignores taps while a join is already in progress.
        if (_state.value.joining) return
        viewModelScope.launch {
            _state.update { it.copy(joining = true, error = null) }
            when (val r = joinGameByCode(game, code)) {
                is Result.Success ->
                    _state.update { it.copy(joining = false, openRoom = "$game/${r.data}") }
                is Result.Error ->
                    _state.update { it.copy(joining = false, error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /**
     * Call after navigating so the same route is not opened again.
     */
    fun consumeOpenRoom() = _state.update { it.copy(openRoom = null) }

    private suspend fun resolveConv() {
        // Matches by peer id. If the lookup fails or finds no match, convId stays unset and
        // polling keeps skipping.
        val other = _state.value.otherId
        (repo.conversations() as? Result.Success)?.data?.firstOrNull { it.otherId == other }?.let { c ->
            _state.update { it.copy(convId = c.id) }
            startPolling()
        }
    }

    override fun onCleared() { pollJob?.cancel() }
}
