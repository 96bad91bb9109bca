/*
 * Describes a withdrawal method with its min and max amounts and the WithdrawalField inputs it
 * collects.
 */
package com.solrador.domain.model

data class WithdrawalMethod(
    val id: Int,
    val name: String,
    val processingTime: String,
    val minAmount: Double,
    val maxAmount: Double,
    val fields: List<WithdrawalField>
)
