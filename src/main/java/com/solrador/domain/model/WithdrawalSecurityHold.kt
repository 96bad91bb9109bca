/*
 * Says whether a withdrawal hold is active, with expiresAt as text and minutesRemaining in whole
 * minutes.
 */
package com.solrador.domain.model

data class WithdrawalSecurityHold(
    val active: Boolean,
    val expiresAt: String,
    val minutesRemaining: Int
)
