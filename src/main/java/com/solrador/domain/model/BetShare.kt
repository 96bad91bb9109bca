/*
 * Holds a bet on a challenge for sharing: betId may be null, odds and stake are kept as strings,
 * and pick defaults to null.
 */
package com.solrador.domain.model

data class BetShare(
    val challengeId: Int,
    val betId: Int?,
    val teamA: String,
    val teamB: String,
    val teamALogo: String?,
    val teamBLogo: String?,
    val odds: String?,
    val stake: String?,
    val status: String?,
    val pick: String? = null
)
