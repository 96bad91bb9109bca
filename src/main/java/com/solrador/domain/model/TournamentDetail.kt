/*
 * Groups a Tournament with its entrants, bracket matches, standings (empty by default) and a game
 * id.
 */
package com.solrador.domain.model

data class TournamentDetail(
    val tournament: Tournament,
    val entrants: List<TournamentEntrant>,
    val bracket: List<TournamentMatch>,
    val standings: List<TournamentStanding> = emptyList(),
    val myGameId: Int,
)
