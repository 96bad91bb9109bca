/*
 * Holds integer possession values and stat rows, with no availability flag.
 */
package com.solrador.domain.model

data class MatchStats(
    val possessionHome: Int,
    val possessionAway: Int,
    val rows: List<StatRow>,
)
