/*
 * Immutable data record of penalty game counts, a win rate, a streak and the biggest win.
 */
package com.solrador.domain.model

data class PenaltyStats(
    val games: Int, val wins: Int, val losses: Int, val draws: Int,
    val winRate: Int, val streak: Int, val biggestWin: Double
)
