package com.solrador.domain.model

/** One row of a quiz round leaderboard. */
data class QuizRoundScore(
    val rank: Int,
    val username: String,
    val score: Int,
    val favLogo: String?,
    val isMe: Boolean,
    val userId: Int = 0,
    val level: Int = 1,
)
