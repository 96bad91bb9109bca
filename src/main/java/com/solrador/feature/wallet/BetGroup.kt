package com.solrador.feature.wallet

import com.solrador.domain.model.WalletTx

/** Wallet rows that share one bet reference, shown together. */
internal data class BetGroup(
    val referenceType: String,
    val referenceId: Int,
    val rows: List<WalletTx>,
) : HistoryItem {
    /**
     * Includes the type, so groups with the same id but different types get distinct keys.
     */
    override val key = "grp:$referenceType:$referenceId"
}
