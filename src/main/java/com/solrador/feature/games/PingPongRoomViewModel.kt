package com.solrador.feature.games

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.PingPongRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PingPongRoomViewModel @Inject constructor(
    private val repo: PingPongRepository,
    private val presence: PingPongRoomPresence,
    savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * With no "gameId" saved, every call uses game 0.
     */
    val gameId: Int = savedState.get<Int>("gameId") ?: 0

    private val _s = MutableStateFlow(PingPongRoomUi())
    val state: StateFlow<PingPongRoomUi> = _s.asStateFlow()

    // Double-tap guard for the terminal settle/void calls. Read/written only from
    // viewModelScope on the main dispatcher, so a plain var is enough.
    private var settling = false

    init { poll() }

    /** Poll state every 2.5 s until the game reaches a terminal status (then stop), or the scope ends. */
    private fun poll() = viewModelScope.launch {
        while (true) {
            val res = repo.state(gameId)
            // A failed poll is dropped without setting message. The next pass in 2.5 s tries
            // again.
            val g = (res as? Result.Success)?.data
            if (g != null) {
                presence.set(g.status)
                _s.update { it.copy(loading = false, state = g) }
            }
            // This runs even when the poll failed, so the loading flag clears after the first
            // attempt whatever its result.
            _s.update { it.copy(loading = false) }
            // Stops only on a terminal status. A failed poll keeps the last known state, so
            // polling goes on until a terminal status arrives or the scope is cancelled.
            if (_s.value.state?.status in listOf("aborted", "cancelled", "settled")) break
            delay(2_500)
        }
    }

    /** Cancel the game; on success the room is marked as exited. */
    fun cancel() = viewModelScope.launch {
        val res = repo.cancel(gameId)
        if (res is Result.Success) _s.update { it.copy(done = true) }
        else if (res is Result.Error) _s.update { it.copy(message = res.error.toUiMessage()) }
    }

    /** Report the final scoreline; sent at most once unless the call fails. */
    fun report(hostScore: Int, guestScore: Int) = viewModelScope.launch {
        if (settling) return@launch
        settling = true
        val res = repo.report(gameId, hostScore, guestScore)
        if (res is Result.Error) settling = false
        if (res is Result.Success) _s.update { it.copy(state = res.data) }
        else if (res is Result.Error) _s.update { it.copy(message = res.error.toUiMessage()) }
    }

    /** Void the game; shares the same once-only guard as report. */
    fun voidGame() = viewModelScope.launch {
        if (settling) return@launch
        settling = true
        val res = repo.void_(gameId)
        if (res is Result.Error) settling = false
        if (res is Result.Success) _s.update { it.copy(state = res.data) }
        else if (res is Result.Error) _s.update { it.copy(message = res.error.toUiMessage()) }
    }

    fun consume() = _s.update { it.copy(message = null) }
    fun exit() = _s.update { it.copy(done = true) }
    /**
     * Call this once navigation to the rematch has been handled, so the same id doesn't trigger it
     * again.
     */
    fun consumeNav() = _s.update { it.copy(navGameId = null) }

    /** Rematch: on success exposes the new game id for navigation. */
    fun rematch() = viewModelScope.launch {
        val res = repo.rematch(gameId)
        if (res is Result.Success) _s.update { it.copy(navGameId = res.data) }
        else if (res is Result.Error) _s.update { it.copy(message = res.error.toUiMessage()) }
    }

    override fun onCleared() {
        // Undoes the presence.set calls made while polling, since this instance stops reporting
        // once cleared.
        presence.clear()
        super.onCleared()
    }
}
