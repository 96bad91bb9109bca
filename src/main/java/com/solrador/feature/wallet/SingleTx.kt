/*
 * Wraps one wallet transaction as a history item keyed by id.
 */
package com.solrador.feature.wallet

import com.solrador.domain.model.WalletTx

internal data class SingleTx(val tx: WalletTx) : HistoryItem {
    override val key = "tx:${tx.id}"
}
