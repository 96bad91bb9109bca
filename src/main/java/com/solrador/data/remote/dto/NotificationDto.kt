package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One notification. data is the raw payload object (url, team names, stake, logos), kept as a
 * JsonElement because its keys vary by type.
 */
@Serializable
data class NotificationDto(
    @SerialName("notification_id") val id: Int = 0,
    val type: String? = null,
    val title: String? = null,
    val message: String? = null,
    @SerialName("is_read") @Serializable(with = LenientBooleanSerializer::class)
    val isRead: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("time_ago") val timeAgo: String? = null,
    val avatar: String? = null,
    val data: JsonElement? = null,
)
