/*
 * Holds one fixture's label, teams, league and live flag, with kickoff, logos and minute allowed
 * to be null.
 */
package com.solrador.domain.model

/**
 * gh and ga are nullable Ints, while id, label, team names, league and live must always be given.
 */
data class GameFixture(
    val id: Int,
    val label: String,
    val home: String,
    val away: String,
    val league: String,
    val kickoff: String?,
    val homeLogo: String?,
    val awayLogo: String?,
    val gh: Int?,
    val ga: Int?,
    val minute: String?,
    val live: Boolean,
)
