package com.solrador.domain.model

/** The user's referral programme status. */
data class Referral(
    val enabled: Boolean,
    val code: String,
    val link: String,
    val referredCount: Int,
    val rewardedCount: Int,
    val earned: Double,
    val rewardEach: Double,
    val minDeposit: Double,
    val minGames: Int,
)
