/*
 * Carries a public profile payload for kotlinx.serialization, mapping the snake_case keys
 * friend_status, request_id and recent_bets onto camelCase properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing profile, stats or recent_bets keys fall back to empty defaults, while other missing keys
 * decode as null.
 */
@Serializable
data class PublicProfileDataDto(
    val profile: PublicProfileDto = PublicProfileDto(),
    val stats: PublicProfileStatsDto = PublicProfileStatsDto(),
    val dice: DiceStatsDto? = null,
    @SerialName("friend_status") val friendStatus: String? = null,
    @SerialName("request_id") val requestId: Int? = null,
    @SerialName("recent_bets") val recentBets: List<RecentBetDto> = emptyList(),
    val privacy: ProfilePrivacyDto? = null,
)
