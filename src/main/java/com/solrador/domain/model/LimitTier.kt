/*
 * Daily, monthly and single limits for one level, flagged when current.
 */
package com.solrador.domain.model

data class LimitTier(
    val level: String,
    val dailyLimit: Double,
    val monthlyLimit: Double,
    val singleLimit: Double,
    val current: Boolean
)
