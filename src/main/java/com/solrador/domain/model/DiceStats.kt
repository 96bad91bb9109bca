/*
 * Counts games by outcome, with win rate held as an Int, plus streak and biggest win.
 */
package com.solrador.domain.model

data class DiceStats(
    val games: Int,
    val wins: Int,
    val losses: Int,
    val draws: Int,
    val winRate: Int,
    val streak: Int,
    val biggestWin: Double
)
