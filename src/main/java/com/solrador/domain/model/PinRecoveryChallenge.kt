package com.solrador.domain.model

/** PIN-recovery challenge. */
data class PinRecoveryChallenge(
    val token: String,
    val method: String,
    val destinationHint: String,
    val expiresAt: String,
)
