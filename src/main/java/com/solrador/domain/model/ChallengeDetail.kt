/*
 * Carries one challenge's detail data with no logic; odds, dates and logos are nullable strings,
 * so any consumer must handle their absence.
 */
package com.solrador.domain.model

/**
 * Goal advantages and the open-bet count default to zero, win rates to null, and requestedBetTaken
 * to false.
 */
data class ChallengeDetail(
    val challengeId: Int,
    val teamA: String,
    val teamB: String,
    val teamALogo: String?,
    val teamBLogo: String?,
    val oddHome: String?,
    val oddDraw: String?,
    val oddAway: String?,
    val teamAGoalAdvantage: Int = 0,
    val teamBGoalAdvantage: Int = 0,
    val winRateA: Int? = null,
    val winRateB: Int? = null,
    val matchDate: String?,
    val endTime: String?,
    val participants: Int,
    val firstPick: FirstPick?,
    val requestedBetTaken: Boolean = false,
    val openBetsCount: Int = 0,
    val balance: Double
)
