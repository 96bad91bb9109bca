/*
 * Holds one leaderboard row; userId and the win, draw and loss counts default to zero, and form to
 * an empty list, when not supplied.
 */
package com.solrador.domain.model

data class LeaderboardRow(
    val rank: Int,
    val userId: Int = 0,
    val username: String,
    val teamLogo: String?,
    val teamName: String?,
    val points: Int,
    val leaguePoints: Int,
    val starTier: Int,
    val isMe: Boolean,
    val wins: Int = 0,
    val draws: Int = 0,
    val losses: Int = 0,
    val form: List<String> = emptyList()
)
