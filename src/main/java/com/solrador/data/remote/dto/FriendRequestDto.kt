/*
 * Holds one friend request as decoded from JSON, with snake_case keys mapped through SerialName.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to the defaults, and createdAt stays an unparsed string.
 */
@Serializable
data class FriendRequestDto(
    @SerialName("request_id")
    val requestId: Int = 0,
    @SerialName("sender_id")
    val senderId: Int = 0,
    @SerialName("user_id")
    val userId: Int = 0,
    val username: String? = null,
    @SerialName("team_logo")
    val teamLogo: String? = null,
    val message: String? = null,
    @SerialName("created_at")
    val createdAt: String? = null
)
