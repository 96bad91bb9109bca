/*
 * Immutable value for one match challenge, with equality, hashing and copy generated from every
 * field.
 */
package com.solrador.domain.model

/**
 * Logos, resultOutcome, scores and myPick are nullable, and no bounds check ties seatsFilled to
 * maxSeats.
 */
data class SmartChallenge(
    val id: Int,
    val eventId: Int,
    val home: String,
    val away: String,
    val homeLogo: String?,
    val awayLogo: String?,
    val league: String,
    val kickoff: String,
    val creatorPick: String,
    val stake: String,
    val maxSeats: Int,
    val seatsFilled: Int,
    val status: String,
    val resultOutcome: String?,
    val homeScore: Int?,
    val awayScore: Int?,
    val probHome: Int,
    val probDraw: Int,
    val probAway: Int,
    val predicted: String,
    val confidence: Int,
    val creatorName: String,
    val myPick: String?,
)
