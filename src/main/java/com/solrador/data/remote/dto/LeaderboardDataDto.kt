/*
 * Decoded leaderboard rows; a missing leaderboard key yields an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LeaderboardDataDto(
    val leaderboard: List<LeaderboardRowDto> = emptyList()
)
