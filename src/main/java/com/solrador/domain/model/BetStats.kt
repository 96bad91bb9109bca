/*
 * Holds bet counts and win rate; profit and wagered totals are strings.
 */
package com.solrador.domain.model

data class BetStats(
    val total: Int = 0,
    val won: Int = 0,
    val lost: Int = 0,
    val pending: Int = 0,
    val draws: Int = 0,
    val winRate: Double = 0.0,
    val netProfit: String = "0",
    val totalWagered: String = "0"
)
