/*
 * Groups daily, monthly and single withdrawal caps with level, kycStatus and a list of LimitTier
 * entries.
 */
package com.solrador.domain.model

data class WithdrawalLimits(
    val dailyLimit: Double,
    val monthlyLimit: Double,
    val singleLimit: Double,
    val level: String,
    val kycStatus: String,
    val tiers: List<LimitTier>
)
