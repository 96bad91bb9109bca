/*
 * One quiz leaderboard row: rank, username, correct answers, games played, optional logo.
 */
package com.solrador.domain.model

data class QuizLeader(
    val rank: Int,
    val username: String,
    val totalCorrect: Int,
    val gamesPlayed: Int,
    val favLogo: String?
)
