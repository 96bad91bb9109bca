package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A missing unread_count reads as 0. */
@Serializable
data class UnreadCountDataDto(
    @SerialName("unread_count") val unreadCount: Int = 0,
)
