/*
 * Carries ping-pong statistics through kotlinx.serialization, mapping win_rate and biggest_win to
 * camelCase properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode as zero instead of failing.
 */
@Serializable
data class PingPongStatsDto(
    val games: Int = 0,
    val wins: Int = 0,
    val losses: Int = 0,
    val draws: Int = 0,
    @SerialName("win_rate") val winRate: Int = 0,
    val streak: Int = 0,
    @SerialName("biggest_win") val biggestWin: Double = 0.0
)
