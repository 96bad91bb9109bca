/*
 * Checks groupHistory and the tab filters. Wallet rows that share a reference type and id form one
 * bet group, keyed "grp:" plus the reference, placed where its first row was and holding its rows
 * in order. Every other row stands alone, keyed "tx:" plus its id. matchesFilter then picks the
 * items for each tab.
 */
package com.solrador.feature.wallet

import com.solrador.domain.model.WalletTx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HistoryGroupingTest {
    /**
     * Ids run from 1 to 6, so each also fills in the one-digit day of the date.
     */
    private fun tx(id: Int, type: String, amount: String, refType: String? = null, refId: Int? = null) =
        WalletTx(id, type, amount, "", "2025-01-0$id", refId, refType)

    /**
     * Rows 1 and 3 belong to bet 7, a stake and then a win; rows 5 and 6 belong to bet 8, a stake
     * and then a loss; rows 2 and 4 have no reference.
     */
    private val txs = listOf(
        tx(1, "bet", "10.00", "bet", 7),
        tx(2, "deposit", "50.00"),
        tx(3, "win", "25.00", "bet", 7),
        tx(4, "transfer_out", "5.00"),
        tx(5, "bet", "20.00", "bet", 8),
        tx(6, "bet_loss", "20.00", "bet", 8),
    )
    private val items = groupHistory(txs)

    private fun keys(f: TxFilter) = items.filter { it.matchesFilter(f) }.map { it.key }

    @Test fun rowsOfOneBetFormOneGroupInFirstRowOrder() {
        // Six rows become four items: bet 7 sits where row 1 was, and bet 8 where row 5 was.
        assertEquals(listOf("grp:bet:7", "tx:2", "tx:4", "grp:bet:8"), items.map { it.key })
        val won = items[0] as BetGroup
        assertEquals(listOf(1, 3), won.rows.map { it.id })
        assertTrue(items[1] is SingleTx)
    }

    @Test fun betsTabShowsTheBetGroups() = assertEquals(listOf("grp:bet:7", "grp:bet:8"), keys(TxFilter.BETS))

    @Test fun transfersTabShowsTransfers() = assertEquals(listOf("tx:4"), keys(TxFilter.TRANSFERS))

    @Test fun creditsAndDebitsSplitByDirection() {
        // The won bet nets +15, so it is a credit; the lost one is a debit.
        assertEquals(listOf("grp:bet:7", "tx:2"), keys(TxFilter.CREDITS))
        // The transfer out comes before bet 8, as the items keep their grouped order.
        assertEquals(listOf("tx:4", "grp:bet:8"), keys(TxFilter.DEBITS))
    }

    @Test fun allTabShowsEverything() = assertEquals(items.map { it.key }, keys(TxFilter.ALL))
}
