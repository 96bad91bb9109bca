package com.solrador.domain.model

/** Smart challenge meta: feature gate, the viewer's balance, and the stake/seat bounds. */
data class SmartChallengeMeta(
    val enabled: Boolean,
    val balance: Double,
    val minStake: Double,
    val maxStake: Double,
    val maxSeats: Int,
    val uid: Int,
)
