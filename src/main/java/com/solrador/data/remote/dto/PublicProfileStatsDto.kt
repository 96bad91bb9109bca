/*
 * Holds a user's public betting statistics decoded with kotlinx.serialization; snake_case keys map
 * through SerialName, and any key missing from the JSON decodes as zero.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PublicProfileStatsDto(
    @SerialName("total_bets") val totalBets: Int = 0,
    val wins: Int = 0,
    val losses: Int = 0,
    val draws: Int = 0,
    @SerialName("win_rate") val winRate: Double = 0.0,
    val rank: Int = 0,
    val points: Int = 0,
)
