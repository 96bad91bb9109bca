/*
 * Immutable value holding one user's public profile: identity, team, win/loss record, rank and
 * friendship state.
 */
package com.solrador.domain.model

/**
 * Omitted trailing fields default to no recent bets, null dice stats, not limited and unlockable.
 */
data class PublicProfile(
    val userId: Int,
    val username: String,
    val fullName: String,
    val teamLogo: String?,
    val teamName: String?,
    val memberSince: String,
    val kycStatus: String,
    val points: Int,
    val totalBets: Int,
    val wins: Int,
    val losses: Int,
    val draws: Int,
    val winRate: Double,
    val rank: Int,
    val friendStatus: String,
    val requestId: Int?,
    val recentBets: List<RecentBet> = emptyList(),
    val diceStats: DiceStats? = null,
    val limited: Boolean = false,
    val unlockableByFriending: Boolean = true
)
