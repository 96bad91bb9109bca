/*
 * Wraps the leaderboard response; missing keys decode as success true and an empty leader list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class StreakLeaderboardDto(
    val success: Boolean = true,
    val leaders: List<StreakLeaderDto> = emptyList()
)
