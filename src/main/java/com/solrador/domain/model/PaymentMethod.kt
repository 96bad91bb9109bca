/*
 * Immutable record of a payment method's id, name, type, instructions and details text.
 */
package com.solrador.domain.model

data class PaymentMethod(
    val id: Int,
    val name: String,
    val type: String,
    val instructions: String,
    val detailsText: String
)
