/*
 * Holds the display data for one lobby entry as an immutable value, with its ids, title, team
 * names and logos, stake, odds and seat count.
 */
package com.solrador.domain.model

/**
 * Both ids default to 0 and most text fields may be null, so consumers must handle absent values.
 */
data class LobbyCard(
    val type: String,
    val challengeId: Int = 0,
    val betId: Int = 0,
    val title: String,
    val home: String?,
    val away: String?,
    val homeLogo: String?,
    val awayLogo: String?,
    val badge: String?,
    val stake: String?,
    val by: String? = null,
    val sub: String? = null,
    val open: Boolean = true,
    val matchDate: String? = null,
    val oddsHome: String? = null,
    val oddsDraw: String? = null,
    val oddsAway: String? = null,
    val seatsLeft: Int? = null,
)
