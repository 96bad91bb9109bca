/*
 * Filter choices for the transaction list, each with its on-screen label.
 */
package com.solrador.feature.wallet

internal enum class TxFilter(val label: String) { ALL("All"), CREDITS("Credits"), DEBITS("Debits"), BETS("Bets"), TRANSFERS("Transfers") }
