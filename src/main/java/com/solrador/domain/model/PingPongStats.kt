package com.solrador.domain.model

/** Aggregate Ping Pong stats. */
data class PingPongStats(
    val games: Int,
    val wins: Int,
    val losses: Int,
    val draws: Int,
    val winRate: Int,
    val streak: Int,
    val biggestWin: Double,
)
