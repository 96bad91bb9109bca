/*
 * Challenge between two teams: the id and team names are required, while the date, logos and three
 * odds may be null.
 */
package com.solrador.domain.model

data class ShareChallenge(
    val id: Int,
    val teamA: String,
    val teamB: String,
    val matchDate: String?,
    val teamALogo: String? = null,
    val teamBLogo: String? = null,
    val oddsTeamA: Double? = null,
    val oddsTeamB: Double? = null,
    val oddsDraw: Double? = null
)
