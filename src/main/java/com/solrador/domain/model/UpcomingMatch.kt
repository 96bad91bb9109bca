/*
 * Holds one scheduled match: league, both teams with optional logos, kickoff and status.
 */
package com.solrador.domain.model

data class UpcomingMatch(
    val league: String,
    val home: String,
    val homeLogo: String?,
    val away: String,
    val awayLogo: String?,
    val kickoff: String?,
    val status: String? = null,
)
