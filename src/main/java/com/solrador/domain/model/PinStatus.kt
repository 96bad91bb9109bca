package com.solrador.domain.model

/**
 * PIN lockout state.
 */
data class PinStatus(
    val pinSet: Boolean,
    val locked: Boolean,
    val withdrawalHold: WithdrawalSecurityHold? = null,
)
