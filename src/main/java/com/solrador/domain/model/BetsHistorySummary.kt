package com.solrador.domain.model

/** Aggregate bet counts. [open] = bets not yet settled. */
data class BetsHistorySummary(
    val total: Int = 0,
    val won: Int = 0,
    val lost: Int = 0,
    val draw: Int = 0,
    val open: Int = 0,
)
