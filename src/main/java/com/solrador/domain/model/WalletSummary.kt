/*
 * Bundles a wallet's balance figures with its transactions; only balance and transactions must be
 * given, and the rest have defaults.
 */
package com.solrador.domain.model

data class WalletSummary(
    val balance: Double,
    val available: Double = 0.0,
    val pending: Double = 0.0,
    val bonusBalance: Double = 0.0,
    val kycStatus: String = "",
    val transactions: List<WalletTx>,
)
