/*
 * Describes one leaderboard entry as decoded from JSON, where SerialName maps the snake_case keys
 * onto the camelCase properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so a payload that omits a key decodes to zero, null, false or an
 * empty form list instead of failing.
 */
@Serializable
data class LeaderboardRowDto(
    val rank: Int = 0,
    @SerialName("user_id") val userId: Int = 0,
    val username: String? = null,
    val points: Int = 0,
    @SerialName("league_points") val leaguePoints: Int = 0,
    @SerialName("star_tier") val starTier: Int = 0,
    @SerialName("team_logo") val teamLogo: String? = null,
    @SerialName("team_name") val teamName: String? = null,
    @SerialName("is_me") val isMe: Boolean = false,
    val wins: Int = 0,
    val draws: Int = 0,
    val losses: Int = 0,
    val form: List<String> = emptyList(),
)
