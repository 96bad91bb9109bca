/*
 * Decodes a profile's betting and friend counts from JSON, defaulting each absent count to zero.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ProfileStatsDto(
    @SerialName("total_bets") val totalBets: Int = 0,
    val wins: Int = 0,
    val losses: Int = 0,
    val draws: Int = 0,
    @SerialName("win_rate") val winRate: JsonElement? = null,
    val rank: Int = 0,
    @SerialName("friends_count") val friendsCount: Int = 0,
)
