package com.solrador.feature.games

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.core.datastore.UserPreferences
import com.solrador.domain.model.DiceGameState
import com.solrador.domain.repository.DiceRepository
import com.solrador.domain.repository.LeaguesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DiceRoomViewModel @Inject constructor(
    private val repo: DiceRepository,
    private val prefs: UserPreferences,
    private val leaguesRepo: LeaguesRepository,
    private val presence: DiceRoomPresence,
    savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing argument falls back to 0, which is then used for every request.
     */
    private val gameId: Int = savedState.get<Int>("gameId") ?: 0

    private val _state = MutableStateFlow(DiceRoomUiState())

    val state: StateFlow<DiceRoomUiState> = _state.asStateFlow()

    /**
     * Until the preference emits, the value is true, so toggleSound() called that early writes
     * false.
     */
    val soundEnabled = prefs.diceSoundEnabled
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val diceSkin = prefs.diceSkin
        .stateIn(viewModelScope, SharingStarted.Eagerly, "red")

    private val active = MutableStateFlow(true)
    fun setActive(value: Boolean) { active.value = value }

    private var bannerJob: Job? = null  // cancelled before re-arming

    fun toggleSound() = viewModelScope.launch {
        prefs.setDiceSoundEnabled(!soundEnabled.value)
    }

    init {
        // Polling never starts until the room is first active, and it stops only once the game is
        // settled or cancelled. An error result keeps the loop going.
        viewModelScope.launch {
            // Polling waits while the room is inactive.
            active.first { it }
            refresh()
            while (true) {
                val s = _state.value.game?.status
                if (s == "settled" || s == "cancelled") break
                delay(1500)
                // Checked after the delay, so an inactive room sends no further requests until it
                // becomes active again.
                active.first { it }
                refresh()
            }
        }
    }

    private suspend fun refresh() {
        // Skip while our own roll is in flight.
        if (_state.value.myRolling) return
        val seq = _state.value.rollSeq
        when (val r = repo.state(gameId)) {
            is Result.Success -> {
                // A roll started or answered while this GET was in flight; its result is newer.
                if (_state.value.myRolling || seq != _state.value.rollSeq) return
                // Captured before the update so detectBanners compares the old state with the new
                // one.
                val prev = _state.value.game
                _state.update { it.copy(loading = false, game = r.data) }
                presence.set(r.data.status)
                detectBanners(prev, r.data)
            }
            is Result.Error -> _state.update { it.copy(loading = false, message = r.error.toUiMessage()) }
            else -> Unit
        }
    }

    fun roll() {
        val g = _state.value.game ?: return
        if (_state.value.busy || !g.myTurn || g.status != "paired") return
        // busy stays set until the roll request resolves.
        viewModelScope.launch {
            // Setting myRolling makes any concurrent refresh return early, so a poll result can't
            // overwrite the game while the roll response is pending.
            _state.update { it.copy(busy = true, myRolling = true) }
            when (val r = repo.roll(gameId)) {
                is Result.Success -> {
                    val done = r.data
                    val round = done.rounds.lastOrNull()
                    // Advancing rollSeq triggers the reel for our own dice.
                    _state.update {
                        it.copy(
                            game = done,
                            myRolling = false,
                            busy = false,
                            rollSeq = it.rollSeq + 1,
                            rollDice = round?.myDice ?: emptyList(),
                            rollMine = true,
                        )
                    }
                    presence.set(done.status)
                }
                is Result.Error -> _state.update { it.copy(busy = false, myRolling = false, message = r.error.toUiMessage()) }
                else -> Unit
            }
        }
    }

    fun cancel() {
        viewModelScope.launch {
            when (val r = repo.cancel(gameId)) {
                is Result.Success -> _state.update { it.copy(done = true, message = r.data) }
                is Result.Error -> _state.update { it.copy(message = r.error.toUiMessage()) }
                else -> Unit
            }
        }
    }

    /** Forfeit the game, then reload its state. */
    fun forfeit() {
        // The busy flag blocks a second forfeit while one is in flight.
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            when (val r = repo.forfeit(gameId)) {
                is Result.Success -> { _state.update { it.copy(busy = false) }; refresh() }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                else -> Unit
            }
        }
    }

    fun consume() = _state.update { it.copy(message = null) }

    private fun raiseBanner(msg: String) {
        _state.update { it.copy(banner = msg) }
        // Without this, an earlier timer could clear a newer banner before its full 2500 ms.
        bannerJob?.cancel()
        bannerJob = viewModelScope.launch {
            delay(2500)
            _state.update { it.copy(banner = null) }
        }
    }

    /**
     * Transition-based banner trigger. A waiting game (`open` or `invited`)
     * flipping to `paired` means the opponent joined. Otherwise, while paired,
     * an opponent move is detected against the previous state: it's now my
     * turn again and a round was added or the opponent total grew.
     */
    private fun detectBanners(prev: DiceGameState?, curr: DiceGameState) {
        // The first successful load has nothing to compare against and never raises a banner.
        if (prev == null) return
        val waiting = prev.status == "open" || prev.status == "invited"
        if (waiting && curr.status == "paired") {
            raiseBanner("Opponent joined!")
            // Returning here keeps a join from also being reported as an opponent roll in the same
            // refresh.
            return
        }
        if (curr.status == "paired") {
            val newOppTotal = curr.oppTotal > prev.oppTotal
            val oppMoved = curr.rounds.size > prev.rounds.size
            // Requires a false-to-true flip, so repeated polls while it stays my turn don't
            // re-fire the banner.
            val myTurnBack = !prev.myTurn && curr.myTurn
            if (myTurnBack && (oppMoved || newOppTotal)) {
                // Opponent just rolled → reveal their dice on the reel.
                val oppDice = curr.rounds.lastOrNull()?.oppDice ?: emptyList()
                // rollMine=false marks the reel as showing the opponent's dice; roll() sets true for
                // our own.
                _state.update { it.copy(rollSeq = it.rollSeq + 1, rollDice = oppDice, rollMine = false) }
                raiseBanner("Opponent rolled — your turn!")
            }
        }
    }

    /** Request a rematch of the current game. */
    fun rematch() {
        val g = _state.value.game ?: return
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            // The rematch uses the loaded game's gameId rather than the navigation argument.
            when (val r = repo.rematch(g.gameId)) {
                is Result.Success -> _state.update {
                    it.copy(busy = false, rematchGameId = r.data, message = "Rematch sent — opponent invited!")
                }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                else -> Unit
            }
        }
    }

    /** Drop the rematch trigger once it has been handled. */
    fun consumeRematch() = _state.update { it.copy(rematchGameId = null) }

    override fun onCleared() {
        // Clears presence so the room status isn't left set after the screen goes away.
        presence.clear()
        super.onCleared()
    }

    /** Withdraw the pending invite for this game. */
    fun withdrawInvite() {
        if (_state.value.busy) return
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            when (val r = repo.declineInvite(gameId)) {
                is Result.Success -> _state.update { it.copy(busy = false, done = true, message = "Rematch withdrawn — stake refunded") }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                else -> Unit
            }
        }
    }

    /**
     * Sends a "Just won …" line to the chat of every active league the user
     * belongs to, reporting the outcome through [onResult].
     */
    fun shareWin(amount: String, onResult: (String) -> Unit) = viewModelScope.launch {
        // An error from mine() is treated like having no leagues, so the user sees the join
        // prompt.
        val leagues = (leaguesRepo.mine() as? Result.Success)?.data
            ?.filter { it.status.equals("active", ignoreCase = true) } ?: emptyList()
        if (leagues.isEmpty()) { onResult("Join a league to share your win"); return@launch }
        val msg = "🎲🏆 Just won $amount on SolraDor dice!"
        var ok = 0
        for (l in leagues) {
            val sent = leaguesRepo.sendChat(l.id, msg)
            if (sent is Result.Success) ok++
        }
        // A single successful send counts as shared. For example, 1 of 3 leagues succeeding still
        // reports success.
        onResult(if (ok > 0) "Shared to your league chat 🎉" else "Couldn't share right now")
    }
}
