/*
 * Immutable record of an open game, with the teams, logos, pick, stake, creator, label, league and
 * status held mostly as strings.
 */
package com.solrador.domain.model

data class OpenGame(
    val id: Int,
    val home: String,
    val away: String,
    val homeLogo: String?,
    val awayLogo: String?,
    val pick: String,
    val stake: String,
    val by: String,
    val label: String,
    val league: String,
    val status: String
)
