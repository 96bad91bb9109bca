/*
 * Checks the list filters on UserBetsUiState against seven fixed bets with ids 1 to 7, each a
 * chosen mix of category and outcome. The results keep the input order, so they compare as plain
 * id lists.
 */
package com.solrador.feature.betting

import com.solrador.domain.model.BetCategory
import com.solrador.domain.model.BetCategory.ACCEPTED
import com.solrador.domain.model.BetCategory.INCOMING
import com.solrador.domain.model.BetCategory.OUTGOING
import com.solrador.domain.model.BetCategory.SETTLED
import com.solrador.domain.model.BetOutcome
import com.solrador.domain.model.UserBet
import org.junit.Assert.assertEquals
import org.junit.Test

class UserBetsFiltersTest {
    /**
     * Only the id, category and outcome vary; every other field is the same for all bets.
     */
    private fun bet(id: Int, category: BetCategory, outcome: BetOutcome = BetOutcome.PENDING) = UserBet(
        id, category, outcome, "", "A", "B", null, null, null, null, null, "10 FC", null, "", null, null, null, null,
    )

    private val st = UserBetsUiState(
        loading = false,
        all = listOf(
            bet(1, INCOMING),
            bet(2, OUTGOING),
            bet(3, ACCEPTED),
            bet(4, SETTLED, BetOutcome.WIN),
            bet(5, SETTLED, BetOutcome.LOSS),
            bet(6, SETTLED, BetOutcome.DRAW),
            bet(7, ACCEPTED, BetOutcome.WIN),
        ),
    )

    private fun ids(list: List<UserBet>) = list.map { it.betId }

    @Test fun incomingListsIncomingOnly() = assertEquals(listOf(1), ids(st.incoming()))

    @Test fun outgoingListsOutgoingOnly() = assertEquals(listOf(2), ids(st.outgoing()))

    /**
     * Bet 7 is accepted with a win outcome and still appears here, so this filter looks at
     * category alone.
     */
    @Test fun acceptedListsAcceptedOnly() = assertEquals(listOf(3, 7), ids(st.accepted()))

    @Test fun historyFiltersByOutcome() {
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7), ids(st.filtered(HistoryFilter.ALL)))
        // WON matches on outcome regardless of category, so the accepted bet 7 counts next to the
        // settled bet 4.
        assertEquals(listOf(4, 7), ids(st.filtered(HistoryFilter.WON)))
        assertEquals(listOf(5), ids(st.filtered(HistoryFilter.LOST)))
        assertEquals(listOf(6), ids(st.filtered(HistoryFilter.DRAW)))
    }

    /**
     * OPEN means incoming and outgoing bets only, not accepted ones.
     */
    @Test fun openFilterIsIncomingAndOutgoing() = assertEquals(listOf(1, 2), ids(st.filtered(HistoryFilter.OPEN)))
}
