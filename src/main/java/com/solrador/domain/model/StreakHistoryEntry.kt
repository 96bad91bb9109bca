package com.solrador.domain.model

/** One past streak-prediction day with the picked side and its result. */
data class StreakHistoryEntry(
    val date: String, val home: String, val away: String,
    val homeLogo: String?, val awayLogo: String?, val pickedSide: String, val result: String,
)
