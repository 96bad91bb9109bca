/*
 * Holds one challenge list entry with no logic; display fields are nullable strings, while kickoff
 * is a nullable UTC epoch-millisecond value defaulting to null.
 */
package com.solrador.domain.model

data class ChallengeItem(
    val id: Int,
    val teamA: String,
    val teamB: String,
    val teamALogo: String?,
    val teamBLogo: String?,
    val oddsHome: String?,
    val oddsDraw: String?,
    val oddsAway: String?,
    val prizePool: String?,
    val endingIn: String?,
    val betsInfo: String?,
    val winRateA: Int? = null,
    val winRateB: Int? = null,
    /** UTC kickoff instant (ms). */
    val kickoffEpochMs: Long? = null,
)
