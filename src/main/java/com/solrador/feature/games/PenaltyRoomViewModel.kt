package com.solrador.feature.games

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.core.datastore.UserPreferences
import com.solrador.domain.model.PenaltyGameState
import com.solrador.domain.repository.LeaguesRepository
import com.solrador.domain.repository.PenaltyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Penalty shootout room. Polls [state] every ~1.5s, only while the room is
 * active ([setActive]), and stops once the match is settled or cancelled.
 * Exposes a [soundEnabled] flag and transient in-room goal/save banners.
 *
 * [presence] is set from the game status on every successful poll or move
 * and cleared in [onCleared].
 */
@HiltViewModel
class PenaltyRoomViewModel @Inject constructor(
    private val repo: PenaltyRepository,
    private val prefs: UserPreferences,
    private val leaguesRepo: LeaguesRepository,
    private val presence: PenaltyRoomPresence,
    savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing argument falls back to 0, which is then sent with every request.
     */
    private val gameId: Int = savedState.get<Int>("gameId") ?: 0

    private val _state = MutableStateFlow(PenaltyRoomUiState())
    val state: StateFlow<PenaltyRoomUiState> = _state.asStateFlow()

    /** Stored sound preference (default on). */
    val soundEnabled: StateFlow<Boolean> =
        prefs.diceSoundEnabled.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** Poll only while the screen is active. */
    private val active = MutableStateFlow(true)
    private var bannerJob: Job? = null
    private var moveSeq = 0

    fun setActive(v: Boolean) { active.value = v }

    init {
        viewModelScope.launch {
            while (true) {
                // Suspends without any calls while inactive. On reactivation the next poll runs at
                // once, with no delay.
                active.first { it }            // idle (zero calls) until active
                refresh()
                val st = _state.value.game?.status
                // A terminal status ends the loop for good, so a later setActive(true) won't
                // resume polling. A failed poll leaves the last known status in place, so polling
                // carries on.
                if (st == "settled" || st == "cancelled") return@launch
                delay(1500)
            }
        }
    }

    private suspend fun refresh() {
        // Skip while a move is in flight so a stale GET can't overwrite it.
        if (_state.value.submitting) return
        val seq = moveSeq
        when (val r = repo.state(gameId)) {
            is Result.Success -> {
                // A move started while this GET was in flight; its result is newer.
                if (_state.value.submitting || seq != moveSeq) return
                // Capture the previous game before the update so the banner delta compares this
                // result with the prior one.
                val prev = _state.value.game
                val next = r.data
                _state.update { it.copy(loading = false, game = next) }
                // Register/refresh presence every successful poll — cleared on destroy.
                presence.set(next.status)
                detectBanners(prev, next)
            }
            is Result.Error -> _state.update { it.copy(loading = false, message = r.error.toUiMessage()) }
            Result.Loading -> Unit
        }
    }

    fun pick(corner: Int) {
        val g = _state.value.game ?: return
        // Only shoot in a live duel when it's our turn and we haven't picked yet.
        if (_state.value.busy || !g.myTurn || g.iHavePicked || g.status != "paired") return
        viewModelScope.launch {
            // submitting suppresses the poll so a stale GET can't overwrite
            // the pick before this request returns.
            moveSeq++
            _state.update { it.copy(submitting = true, busy = true) }
            when (val r = repo.move(gameId, corner)) {
                is Result.Success -> {
                    _state.update { it.copy(game = r.data, submitting = false, busy = false) }
                    presence.set(r.data.status)
                    // The delta is taken against the game as it was when the pick was made.
                    detectBanners(g, r.data)
                }
                is Result.Error -> _state.update { it.copy(submitting = false, busy = false, message = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /** Swap the kicker character while paired (no-op if left blank). */
    fun setCharacter(character: String) {
        val g = _state.value.game ?: return
        if (g.status != "paired" || character.isBlank()) return
        viewModelScope.launch {
            when (val r = repo.setCharacter(gameId, character)) {
                is Result.Success -> _state.update { it.copy(game = r.data) }
                is Result.Error -> _state.update { it.copy(message = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /** Cancels the game and shows the returned message. */
    fun cancel() {
        viewModelScope.launch {
            when (val r = repo.cancel(gameId)) {
                is Result.Success -> _state.update { it.copy(done = true, message = r.data) }
                is Result.Error -> _state.update { it.copy(message = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /** Leave a live duel and concede. */
    fun forfeit() {
        // Stops a second forfeit while one is in flight.
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            when (val r = repo.forfeit(gameId)) {
                is Result.Success -> _state.update { it.copy(busy = false, done = true) }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /**
     * Called once the message is shown so it isn't shown again.
     */
    fun consume() { _state.update { it.copy(message = null) } }

    /** Show a banner over the arena, auto-clearing it. */
    private fun raiseBanner(msg: String) {
        _state.update { it.copy(banner = msg) }
        // Cancel the previous timer so it can't clear a newer banner early; each banner stays up
        // for its full 2.5s.
        bannerJob?.cancel()
        bannerJob = viewModelScope.launch { delay(2500); _state.update { it.copy(banner = null) } }
    }

    /** Derive GOAL!/SAVED!/pairing banners from the delta of two polls. */
    private fun detectBanners(prev: PenaltyGameState?, next: PenaltyGameState) {
        // No banner on the first successful poll, so opening a room that is already paired or
        // mid-shootout stays quiet.
        if (prev == null) return
        // The join banner takes precedence when the pairing and a new kick arrive in the same
        // poll.
        if ((prev.status == "open" || prev.status == "invited") && next.status == "paired") {
            raiseBanner("Opponent joined — kick off!")
        } else if (next.kicks.size > prev.kicks.size) {
            val last = next.kicks.last()
            raiseBanner(if (last.goal == 1) "GOAL!" else "SAVED!")
        }
    }

    /**
     * Request a rematch of this game; exposes the new game id so the screen
     * can navigate to the replacement room.
     */
    fun rematch() {
        val g = _state.value.game ?: return
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            // Uses the id from the loaded game, not the saved-state gameId.
            when (val r = repo.rematch(g.gameId)) {
                is Result.Success -> _state.update { it.copy(busy = false, rematchGameId = r.data, message = "Rematch sent — opponent invited!") }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /**
     * Called after navigating so each rematch id opens the new room only once.
     */
    fun consumeRematch() { _state.update { it.copy(rematchGameId = null) } }

    /** Withdraw this waiting invite by declining it. */
    fun withdrawInvite() {
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            when (val r = repo.declineInvite(gameId)) {
                is Result.Success -> _state.update { it.copy(busy = false, done = true, message = "Rematch withdrawn — stake refunded") }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /**
     * Share a penalty win into the chat of each of the user's active leagues.
     * [onResult] gets a snackbar string.
     */
    fun shareWin(amount: String, onResult: (String) -> Unit) = viewModelScope.launch {
        // A failed league lookup is treated the same as having no active leagues.
        val mine = (leaguesRepo.mine() as? Result.Success)?.data
            ?.filter { it.status.equals("active", true) } ?: emptyList()
        if (mine.isEmpty()) {
            onResult("Join a league to share your win")
            return@launch
        }
        val msg = "⚽🏆 Just won $amount on Kickoffly penalty shootout!"
        // Chats are sent one after another, and a single success counts as shared.
        val ok = mine.count { leaguesRepo.sendChat(it.id, msg) is Result.Success }
        onResult(if (ok > 0) "Shared to your league chat 🎉" else "Couldn't share right now")
    }

    override fun onCleared() {
        // Leaving the room clears presence.
        presence.clear()
        super.onCleared()
    }
}
