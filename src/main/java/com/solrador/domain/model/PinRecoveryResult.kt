package com.solrador.domain.model

/** Result of a completed recovery — a withdrawal hold is now in force. */
data class PinRecoveryResult(
    val withdrawalHoldUntil: String,
)
