/*
 * Pairs an integer transaction id with a message string; both fields are required.
 */
package com.solrador.domain.model

data class CreditResult(
    val transactionId: Int,
    val message: String
)
