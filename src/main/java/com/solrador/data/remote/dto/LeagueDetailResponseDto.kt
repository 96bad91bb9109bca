/*
 * Holds a league's details and leaderboard rows decoded from JSON.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode as null league or empty leaderboard.
 */
@Serializable
data class LeagueDetailResponseDto(
    val league: LeagueDetailDto? = null,
    val leaderboard: List<LeagueLbRowDto> = emptyList()
)
