package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One league chat message; absent keys decode to 0 or null. */
@Serializable
data class LeagueChatMessageDto(
    val id: Long = 0,
    @SerialName("sender_id") val senderId: Int = 0,
    val username: String? = null,
    @SerialName("full_name") val fullName: String? = null,
    @SerialName("team_logo") val teamLogo: String? = null,
    val content: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
