package com.solrador.domain.model

/**
 * Streak prediction state.
 * `entryFee` = stake per pick; `prizePool` = pot for the streak.
 */
data class StreakInfo(
    val current: Int,
    val longest: Int,
    val pickedToday: Boolean,
    val myPickSide: String?,
    val myPickResult: String?,
    val fixture: StreakFixture?,
    val entryFee: Double = 0.0,
    val prizePool: Double = 0.0,
)
