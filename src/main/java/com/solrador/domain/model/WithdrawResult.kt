/*
 * Immutable withdrawal outcome; unset fields default to status "pending", zero amountFc and empty
 * strings.
 */
package com.solrador.domain.model

data class WithdrawResult(
    val reference: String,
    val amountCurrency: Double,
    val currency: String,
    val message: String,
    val amountFc: Double = 0.0,
    val status: String = "pending",
    val method: String = "",
    val processingTime: String = ""
)
