/*
 * Immutable data record for an open challenge: the two teams, the creator and their chosen side,
 * the stake text, and whether the current stake can be afforded.
 */
package com.solrador.domain.model

/**
 * As a data class, equality and copy() cover every field, including the optional stats that
 * callers may leave out.
 */
data class OpenChallenge(
    val betId: Int,
    val challengeId: Int,
    val teamA: String,
    val teamB: String,
    val teamALogo: String?,
    val teamBLogo: String?,
    val matchDate: String?,
    val creatorName: String?,
    val creatorLogo: String?,
    val creatorChoiceLabel: String?,
    val stakeText: String,
    val canAfford: Boolean,
    // Optional stats fields; default to null/0 when absent
    val oddsA: String? = null,
    val oddsDraw: String? = null,
    val oddsB: String? = null,
    val goalAdvA: Int = 0,
    val goalAdvB: Int = 0,
    val winRateA: Int? = null,
    val winRateB: Int? = null,
    val seatsLeft: Int? = null
)
