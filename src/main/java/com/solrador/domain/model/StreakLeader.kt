package com.solrador.domain.model

/** A leaderboard row for the streak ranking. */
data class StreakLeader(
    val rank: Int, val username: String, val current: Int, val longest: Int,
    val favLogo: String?, val isMe: Boolean,
)
