/*
 * Models a tournament leaderboard reply: the leaders list plus the caller's own optional entry,
 * for a period that defaults to "all".
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TournamentLeaderboardRespDto(
    val success: Boolean = false,
    val leaders: List<TournamentLeaderDto> = emptyList(),
    val me: TournamentLeaderDto? = null,
    val period: String = "all",
)
