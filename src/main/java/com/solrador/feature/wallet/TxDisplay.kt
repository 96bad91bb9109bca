/*
 * Gives each transaction type a TxStyle from a fixed table, with a fallback for types outside it.
 */
package com.solrador.feature.wallet

/**
 * Maps a backend transaction `type` string to a display label, a credit flag, and a category.
 */
object TxDisplay {
    /**
     * Matching ignores case and outer spaces, so " Deposit " is a Deposit; the fallback keeps the
     * raw string with its first letter raised, so "cashback" shows "Cashback" as a non-credit
     * OTHER, and a blank type shows "Transaction".
     */
    fun of(type: String): TxStyle = when (type.lowercase().trim()) {
        "deposit" -> TxStyle("Deposit", true, TxCategory.WALLET)
        "credit" -> TxStyle("Credit", true, TxCategory.WALLET)
        "withdrawal" -> TxStyle("Withdrawal", false, TxCategory.WALLET)
        "debit" -> TxStyle("Debit", false, TxCategory.WALLET)
        "transfer_in" -> TxStyle("Transfer in", true, TxCategory.TRANSFER)
        "transfer_out" -> TxStyle("Transfer out", false, TxCategory.TRANSFER)
        "bet" -> TxStyle("Bet", false, TxCategory.BET)
        "bet_loss" -> TxStyle("Bet lost", false, TxCategory.BET)
        "win" -> TxStyle("Win", true, TxCategory.BET)
        "refund" -> TxStyle("Refund", true, TxCategory.BET)
        else -> TxStyle(
            label = type.ifBlank { "Transaction" }.replaceFirstChar { it.uppercase() },
            isCredit = false,
            category = TxCategory.OTHER,
        )
    }
}
