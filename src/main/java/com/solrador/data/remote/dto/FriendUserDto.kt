/*
 * Holds one friend-related user record decoded from snake_case JSON keys by kotlinx.serialization;
 * each field has a default, so absent keys decode.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only userId is non-nullable and falls back to 0; all other fields stay null when absent.
 */
@Serializable
data class FriendUserDto(
    @SerialName("user_id") val userId: Int = 0,
    @SerialName("friend_id") val friendId: Int? = null,
    @SerialName("friend_user_id") val friendUserId: Int? = null,
    val username: String? = null,
    @SerialName("friend_username") val friendUsername: String? = null,
    @SerialName("team_logo") val teamLogo: String? = null,
    @SerialName("friend_team_logo") val friendTeamLogo: String? = null,
    @SerialName("friend_status") val friendStatus: String? = null,
    @SerialName("request_id") val requestId: Int? = null,
    @SerialName("online_status") val onlineStatus: String? = null,
    @SerialName("last_seen_text") val lastSeenText: String? = null
)
