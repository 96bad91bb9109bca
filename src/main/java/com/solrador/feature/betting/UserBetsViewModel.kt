package com.solrador.feature.betting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.BetCategory
import com.solrador.domain.model.BetOutcome
import com.solrador.domain.model.BetsHistorySummary
import com.solrador.domain.model.UserBet
import com.solrador.domain.repository.BetsRepository
import com.solrador.domain.repository.BettingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Owns the Bet History screen: loads the bet list on creation and exposes the
 * two server actions — accept an incoming bet and cancel an outgoing one.
 *
 * The signed-in user's bets ([BetsRepository.userBets]) are fetched first, then
 * the open feed ([BetsRepository.incomingBets]), and the two are merged
 * ([mergeIncoming]) so the "Incoming Challenges" filter lists challenges the
 * own-bets endpoint doesn't return.
 *
 * Actions are serialised on [UserBetsUiState.actingBetId] so a second card tap
 * can't stack a request.
 */
@HiltViewModel
class UserBetsViewModel @Inject constructor(
    private val repo: BetsRepository,
    // Accepting an incoming bet goes through the same join flow as a match bet,
    // so [accept] reuses joinExistingBet.
    private val bettingRepo: BettingRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(UserBetsUiState())
    val state: StateFlow<UserBetsUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Each reload clears any earlier error before the fetch.
            _state.update { it.copy(loading = true, error = null) }
            // Fetch the user's own bets, then the open feed, so the
            // incoming-challenge filter has real cards to show. A feed failure
            // degrades to "no incoming cards" (the user's own bets are still
            // shown) rather than failing the whole screen.
            val own = repo.userBets()
            when (own) {
                is Result.Success -> {
                    // The feed is only requested after the user's own bets have loaded, so a
                    // failed own-bets fetch never calls incomingBets.
                    val incoming = when (val feed = repo.incomingBets()) {
                        is Result.Success -> feed.data
                        else -> emptyList() // feed is best-effort enrichment
                    }
                    // The summary below comes from the merged list, so feed cards count toward the
                    // total and the open challenges.
                    val list = mergeIncoming(own.data, incoming)
                    _state.update {
                        it.copy(
                            loading = false,
                            all = list,
                            summary = summarize(list),
                        )
                    }
                }
                is Result.Error ->
                    _state.update { it.copy(loading = false, error = own.error.toUiMessage()) }
                is Result.Loading -> Unit
            }
        }
    }

    /**
     * Accept an incoming opponent bet ("Incoming Challenges → Accept").
     *
     * Maps the creator's choice to the opponent side via [oppositeSide], joins
     * the bet, then refreshes the list. A join failure surfaces as
     * `Result.Error` and is shown as the screen error.
     */
    fun accept(bet: UserBet) {
        // Checking and setting actingBetId both happen synchronously, before the coroutine starts,
        // so a second tap made after this call returns sees the busy flag and does nothing.
        if (_state.value.actingBetId != null) return
        // A null or unrecognised creator choice maps to team_b_win.
        val opponentSide = oppositeSide(bet.myChoice)
        _state.update { it.copy(actingBetId = bet.betId, error = null) }
        viewModelScope.launch {
            when (val r = bettingRepo.joinExistingBet(betId = bet.betId, prediction = opponentSide)) {
                is Result.Success -> {
                    // actingBetId is cleared before load() starts, so a new action can start while
                    // the list is still refreshing.
                    _state.update { it.copy(actingBetId = null, message = r.data.message) }
                    load()
                }
                is Result.Error -> _state.update {
                    it.copy(actingBetId = null, error = r.error.toUiMessage())
                }
                is Result.Loading -> Unit
            }
        }
    }

    /**
     * Cancel an outgoing bet (OUTGOING → Cancel). On success the list is
     * refreshed so the card leaves the open state.
     */
    fun cancel(bet: UserBet) {
        if (_state.value.actingBetId != null) return
        _state.update { it.copy(actingBetId = bet.betId, error = null) }
        viewModelScope.launch {
            when (val r = repo.cancelBet(bet.betId)) {
                is Result.Success -> {
                    // The success message is fixed text here. accept() uses the message returned
                    // by the server instead.
                    _state.update { it.copy(actingBetId = null, message = "Bet cancelled & refunded") }
                    load()
                }
                is Result.Error -> _state.update {
                    it.copy(actingBetId = null, error = r.error.toUiMessage())
                }
                is Result.Loading -> Unit
            }
        }
    }

    /** Clear a one-shot message after the screen has shown it. */
    fun consumeMessage() = _state.update { it.copy(message = null) }

    companion object {
        /** Counts total, won, lost and drawn bets, plus open outgoing/incoming challenges. */
        fun summarize(bets: List<UserBet>): BetsHistorySummary = BetsHistorySummary(
            bets.size,
            bets.count { it.outcome == BetOutcome.WIN },
            bets.count { it.outcome == BetOutcome.LOSS },
            bets.count { it.outcome == BetOutcome.DRAW },
            bets.count { it.category == BetCategory.OUTGOING || it.category == BetCategory.INCOMING },
        )

        /**
         * The user's own bets plus the open feed, with feed entries
         * de-duplicated against own bets by `betId`.
         */
        fun mergeIncoming(userBets: List<UserBet>, shared: List<UserBet>): List<UserBet> {
            // An empty feed returns the caller's own list unchanged, with no copy made.
            if (shared.isEmpty()) return userBets
            val seen = userBets.mapTo(HashSet()) { it.betId }
            // Own bets keep their order and come first. Feed entries are checked only against own
            // bets, so a betId repeated within the feed itself stays duplicated. For example, own
            // ids [1, 2] and feed ids [2, 3] give [1, 2, 3].
            return userBets + shared.filter { it.betId !in seen }
        }

        /**
         * Map the creator's outcome choice to the opponent side.
         *   creator `team_a_win` → opponent `team_b_win`
         *   creator `team_b_win` → opponent `team_a_win`
         *   creator `draw`       → opponent `team_a_win`
         *   anything else        → opponent `team_b_win`
         */
        private fun oppositeSide(creatorChoice: String?): String = when (creatorChoice) {
            "team_a_win" -> "team_b_win"
            "team_b_win" -> "team_a_win"
            "draw" -> "team_a_win"
            else -> "team_b_win"
        }
    }
}

/**
 * Each of these filters re-scans `all` on every call, so no result is cached between
 * recompositions.
 */
fun UserBetsUiState.incoming(): List<UserBet> = all.filter { it.category == BetCategory.INCOMING }
fun UserBetsUiState.outgoing(): List<UserBet> = all.filter { it.category == BetCategory.OUTGOING }
fun UserBetsUiState.accepted(): List<UserBet> = all.filter { it.category == BetCategory.ACCEPTED }
fun UserBetsUiState.filtered(filter: HistoryFilter): List<UserBet> = when (filter) {
    HistoryFilter.ALL  -> all
    HistoryFilter.WON  -> all.filter { it.outcome == BetOutcome.WIN }
    HistoryFilter.LOST -> all.filter { it.outcome == BetOutcome.LOSS }
    HistoryFilter.DRAW -> all.filter { it.outcome == BetOutcome.DRAW }
    // OPEN matches only OUTGOING and INCOMING; ACCEPTED bets show here only under ALL, or under an
    // outcome filter once they have one.
    HistoryFilter.OPEN -> all.filter { it.category == BetCategory.OUTGOING || it.category == BetCategory.INCOMING }
}
