package com.solrador.domain.model

/** Fixture offered for a streak prediction. */
data class StreakFixture(
    val eventId: Int, val home: String, val away: String,
    val homeLogo: String?, val awayLogo: String?,
    val kickoff: String?, val provider: String?, val league: String?,
)
