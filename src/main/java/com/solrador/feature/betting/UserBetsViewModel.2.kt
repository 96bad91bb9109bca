package com.solrador.feature.betting

import com.solrador.domain.model.BetCategory
import com.solrador.domain.model.BetOutcome
import com.solrador.domain.model.UserBet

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
