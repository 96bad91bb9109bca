package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Decoded bare; today's streak state, the user's pick and the fixture on offer. */
@Serializable
data class StreakTodayDto(
    val success: Boolean = true,
    val streak: StreakDto? = null,
    @SerialName("picked_today") val pickedToday: Boolean = false,
    @SerialName("my_pick") val myPick: StreakMyPickDto? = null,
    val fixture: StreakFixtureDto? = null,
    @SerialName("entry_fee") val entryFee: Double = 0.0,
    @SerialName("prize_pool") val prizePool: Double = 0.0,
)
