package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One tournament leaderboard row; missing keys decode as 0, empty, null or false. */
@Serializable
data class TournamentLeaderDto(
    val rank: Int = 0,
    @SerialName("user_id") val userId: Int = 0,
    val username: String = "",
    @SerialName("fav_logo") val favLogo: String? = null,
    val points: Int = 0,
    val wins: Int = 0,
    val podiums: Int = 0,
    val entered: Int = 0,
    @SerialName("win_rate") val winRate: Int = 0,
    val streak: Int = 0,
    @SerialName("is_me") val isMe: Boolean = false,
)
