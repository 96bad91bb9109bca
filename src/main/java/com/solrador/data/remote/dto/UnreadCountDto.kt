package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The count may come under either key; the repository takes the larger of the two. */
@Serializable
data class UnreadCountDto(
    val count: Int = 0,
    @SerialName("unread_count") val unreadCount: Int = 0,
)
