/*
 * One ranked row of points, wins and podiums; entered, winRate and streak default to zero.
 */
package com.solrador.domain.model

data class TournamentLeader(
    val rank: Int,
    val userId: Int,
    val username: String,
    val favLogo: String?,
    val points: Int,
    val wins: Int,
    val podiums: Int,
    val entered: Int = 0,
    val winRate: Int = 0,
    val streak: Int = 0,
    val isMe: Boolean,
)
