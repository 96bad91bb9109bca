/*
 * Groups dashboard counters and winnings, all defaulting to zero, so DashboardStats() gives an
 * empty dashboard.
 */
package com.solrador.domain.model

data class DashboardStats(
    val wins: Int = 0,
    val losses: Int = 0,
    val draws: Int = 0,
    val activeBets: Int = 0,
    val totalWinnings: Double = 0.0,
    val openChallenges: Int = 0,
    val lobbyOpen: Int = 0,
    val friendsCount: Int = 0,
    val rank: Int = 0
)
