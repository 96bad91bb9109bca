/*
 * Records one deposit with two amounts, amountFc and amountCurrency; currency, method, status and
 * timestamp are plain strings.
 */
package com.solrador.domain.model

data class DepositHistoryItem(
    val id: Int,
    val amountFc: Double,
    val amountCurrency: Double,
    val currency: String,
    val method: String,
    val status: String,
    val createdAt: String
)
