package com.solrador.domain.model

/** One round of the grid puzzle. */
data class GridRound(
    val secs: Int, val prizePot: String, val entrants: Int, val alreadyPlayed: Boolean,
    val myScore: Int?, val rowTeams: List<GridTeam>, val colCountries: List<String>,
    val cells: List<GridCell>,
)
