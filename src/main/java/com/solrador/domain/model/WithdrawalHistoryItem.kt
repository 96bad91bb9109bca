/*
 * Immutable record of one past withdrawal, pairing amountFc with amountCurrency, plus status and
 * createdAt as text.
 */
package com.solrador.domain.model

data class WithdrawalHistoryItem(
    val id: Int,
    val reference: String,
    val amountFc: Double,
    val amountCurrency: Double,
    val currency: String,
    val method: String,
    val status: String,
    val createdAt: String
)
