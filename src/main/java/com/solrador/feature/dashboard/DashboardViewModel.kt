/*
 * Drives the dashboard screen through one MutableStateFlow of DashboardUiState, exposed read-only
 * as state and changed only by copy-on-update so that each result lands in its own field as soon
 * as it arrives. Loading starts in init: it seeds a cached balance, then runs two concurrent
 * children under a supervisorScope, one for the account and counters and one for media, duels,
 * smart cards and preferred currency. Most calls that return anything other than Success are
 * skipped, so those fields keep their previous values. joinDuel and clearMessage share the message
 * field for one-shot feedback.
 */
package com.solrador.feature.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.datastore.UserPreferences
import com.solrador.domain.model.HomeSmartCard
import com.solrador.domain.repository.DashboardRepository
import com.solrador.domain.repository.GamesRepository
import com.solrador.domain.repository.SettingsRepository
import com.solrador.domain.repository.WalletRepository
import com.solrador.domain.usecase.GetCurrentUserUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val getCurrentUser: GetCurrentUserUseCase,
    private val repo: DashboardRepository,
    private val prefs: UserPreferences,
    private val games: GamesRepository,
    private val settingsRepo: SettingsRepository,
    private val walletRepo: WalletRepository,
) : ViewModel() {

    /**
     * Holds the running load so that load() ignores repeat calls while it is active; once the load
     * completes, the next call starts a fresh one.
     */
    private var loadJob: Job? = null

    private val _state = MutableStateFlow(DashboardUiState())
    val state: StateFlow<DashboardUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        // Skip if a load is already in flight.
        if (loadJob?.isActive == true) return
        
        // Mark loading and clear the previous error, keeping the rest of the state
        _state.update { it.copy(loadingUser = true, error = null) }
        // The cached balance is seeded only while user is still null, so on a reload the user from
        // the earlier load is kept and the cached value is not applied.
        loadJob = viewModelScope.launch {
            // Read the cached balance first
            val cachedBalance = prefs.cachedBalance.first()
            if (cachedBalance != null) {
                // If the network hasn't updated the user object yet, seed the balance
                _state.update { if (it.user == null) it.copy(cachedBalance = cachedBalance) else it }
            }

            // Fetch the rest in two independent children of a supervisor scope
            supervisorScope {
                // Calls in this child run one after another. A non-Success result only skips its
                // own field, and supervisorScope keeps an exception here from cancelling the
                // sibling child.
                launch {
                    when (val u = getCurrentUser()) {
                        is Result.Success -> {
                            _state.update { it.copy(loadingUser = false, user = u.data) }
                            // The balance is cached after the state update, so the next load can
                            // seed it before the network answers.
                            prefs.setCachedBalance(u.data.balance) // Cache the balance
                        }
                        is Result.Error -> _state.update {
                            it.copy(loadingUser = false, error = "Could not load your account.")
                        }
                        // A Loading result leaves loadingUser true.
                        Result.Loading -> Unit
                    }
                    (repo.stats() as? Result.Success)?.let { r ->
                        _state.update { it.copy(stats = r.data) }
                    }
                    (repo.unreadNotifications() as? Result.Success)?.let { r ->
                        _state.update { it.copy(unread = r.data.toInt()) }
                    }
                    (repo.unreadMessages() as? Result.Success)?.let { r ->
                        _state.update { it.copy(unreadMessages = r.data.toInt()) }
                    }
                    (repo.leagues() as? Result.Success)?.let { r -> _state.update { it.copy(leagues = r.data) } }
                    (repo.recentBets() as? Result.Success)?.let { r -> _state.update { it.copy(recentBets = r.data) } }
                    (repo.challenges() as? Result.Success)?.let { r -> _state.update { it.copy(challenges = r.data) } }
                    (repo.lobby() as? Result.Success)?.let { r -> _state.update { it.copy(lobby = r.data) } }
                    (repo.liveCount() as? Result.Success)?.let { r -> _state.update { it.copy(liveCount = r.data.toInt()) } }
                }

                // Runs concurrently with the child above, so its fields can fill in before the
                // user arrives.
                launch {
                    (repo.fanbetTv() as? Result.Success)?.let { r ->
                        _state.update { it.copy(tv = r.data) }
                    }
                    (repo.latestNews() as? Result.Success)?.let { r ->
                        _state.update { it.copy(news = r.data) }
                    }
                    (repo.sliders() as? Result.Success)?.let { r -> _state.update { it.copy(slider = r.data) } }
                    (repo.ticker() as? Result.Success)?.let { r -> _state.update { it.copy(ticker = r.data) } }
                    (games.duelLobby() as? Result.Success)?.let { r ->
                        _state.update { it.copy(duels = r.data.open) }
                    }
                    loadSmartCards()
                    // Falls back to "FC" when settings fail or the field is null. Blank and "FC"
                    // (in any case) skip the wallet lookup, which leaves preferredCurrency at its
                    // default. Otherwise "usd" selects the first currency with code "USD".
                    val code = (settingsRepo.load() as? Result.Success)?.data?.profile?.preferredCurrency
                        ?: "FC"
                    if (code.isNotBlank() && !code.equals("FC", ignoreCase = true)) {
                        (walletRepo.currencies() as? Result.Success)?.data
                            ?.firstOrNull { it.code.equals(code, ignoreCase = true) }
                            ?.let { ccy -> _state.update { it.copy(preferredCurrency = ccy) } }
                    }
                }
            }
        }
    }

    /**
     * Not guarded like load(), so repeated taps each send an accept request.
     */
    fun joinDuel(duelId: Int) = viewModelScope.launch {
        when (val r = games.duelAccept(duelId)) {
            is Result.Error -> _state.update { it.copy(message = "Could not join duel") }
            Result.Loading -> Unit
            is Result.Success -> {
                // A blank success text is replaced with a default message.
                _state.update { it.copy(message = r.data.ifBlank { "Duel joined" }) }
                // Refresh the open duels
                (games.duelLobby() as? Result.Success)?.let { l -> _state.update { it.copy(duels = l.data.open) } }
            }
        }
    }

    /** Smart strip: open challenges first, then AI-predicted fixtures. At most 8, deduplicated by team pair. */
    private suspend fun loadSmartCards() {
        val open = (games.smartList() as? Result.Success)?.data?.lobby.orEmpty()
        val fixtures = (games.smartFixtures() as? Result.Success)?.data.orEmpty()
        // Returning early keeps the previous smartCards rather than clearing them.
        if (open.isEmpty() && fixtures.isEmpty()) return // nothing to show
        // The key set is shared by both loops, so a fixture with the same team pair as an open
        // challenge is dropped.
        val seen = HashSet<String>()
        val cards = ArrayList<HomeSmartCard>(8)
        for (s in open) {
            if (cards.size >= 8) break
            if (seen.add(cardKey(s.home, s.away))) {
                // For example, maxSeats 4 with seatsFilled 2 gives " · 2/4", while a single seat
                // adds nothing.
                val seats = if (s.maxSeats > 1) " · ${s.seatsFilled}/${s.maxSeats}" else ""
                cards.add(HomeSmartCard(s.home, s.away, s.homeLogo, s.awayLogo,
                    "by ${s.creatorName} · ${s.stake} FC$seats", true, s.id, s.probHome, s.probDraw, s.probAway))
            }
        }
        for (f in fixtures) {
            if (cards.size >= 8) break
            if (seen.add(cardKey(f.home, f.away))) {
                val pick = when (f.predicted) { "H" -> "Home"; "D" -> "Draw"; "A" -> "Away"; else -> "" }
                // With predicted "H" and probabilities 62, 25 and 13, the caption is "AI: Home
                // 62%". An unknown code or a zero maximum shows the league instead.
                val conf = maxOf(f.probHome, f.probDraw, f.probAway)
                cards.add(HomeSmartCard(f.home, f.away, f.homeLogo, f.awayLogo,
                    if (pick.isNotEmpty() && conf > 0) "AI: $pick $conf%" else f.league,
                    false, f.eventId, f.probHome, f.probDraw, f.probAway))
            }
        }
        _state.update { it.copy(smartCards = cards) }
    }

    /**
     * "Man Utd" vs "Arsenal" gives "manutd|arsenal" because case, spaces and punctuation are
     * dropped. Order matters, so the reversed pair gives a different key.
     */
    private fun cardKey(h: String, a: String) =
        "${h}|${a}".lowercase().filter { it.isLetterOrDigit() || it == '|' }

    fun clearMessage() = _state.update { it.copy(message = null) }
}
