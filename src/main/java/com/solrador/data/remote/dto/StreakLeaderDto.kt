/*
 * Holds one streak leaderboard entry decoded from JSON by kotlinx.serialization.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode to each field's default: zero, null or false.
 */
@Serializable
data class StreakLeaderDto(
    val rank: Int = 0,
    @SerialName("user_id") val userId: Int = 0,
    val username: String? = null,
    val current: Int = 0,
    val longest: Int = 0,
    @SerialName("fav_logo") val favLogo: String? = null,
    @SerialName("is_me") val isMe: Boolean = false
)
