/*
 * Immutable betting totals per outcome, with win rate, rank and friend count.
 */
package com.solrador.domain.model

data class ProfileStats(
    val totalBets: Int,
    val wins: Int,
    val losses: Int,
    val draws: Int,
    val winRate: Double,
    val rank: Int,
    val friendsCount: Int,
)
