/*
 * Wallet history screen state: a loading flag and transactions, initially empty.
 */
package com.solrador.feature.wallet

import com.solrador.domain.model.WalletTx

data class HistoryUiState(
    val loading: Boolean = true,
    val transactions: List<WalletTx> = emptyList(),
)
