/*
 * Holds the wallet screen's balances, KYC status and transactions; loading starts true, so the
 * first state shows loading.
 */
package com.solrador.feature.wallet

import com.solrador.domain.model.WalletTx

data class WalletUiState(
    val loading: Boolean = true,
    val balance: Double = 0.0,
    val available: Double = 0.0,
    val pending: Double = 0.0,
    val bonusBalance: Double = 0.0,
    val kycStatus: String = "",
    val transactions: List<WalletTx> = emptyList(),
)
