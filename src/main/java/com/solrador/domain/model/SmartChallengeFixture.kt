/*
 * Immutable value for one match fixture, combining teams and kickoff with prediction figures.
 */
package com.solrador.domain.model

/**
 * Unlike SmartChallenge, it has no id, stake, seats or picks, and it adds xG, over25, btts and
 * likelyScore.
 */
data class SmartChallengeFixture(
    val eventId: Int,
    val home: String,
    val away: String,
    val homeLogo: String?,
    val awayLogo: String?,
    val league: String,
    val kickoff: String,
    val probHome: Int,
    val probDraw: Int,
    val probAway: Int,
    val predicted: String,
    val confidence: Int,
    val xgHome: Double,
    val xgAway: Double,
    val over25: Int,
    val btts: Int,
    val likelyScore: String,
)
