package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** The notification feed; a missing list decodes empty. */
@Serializable
data class NotificationsDataDto(
    val notifications: List<NotificationDto> = emptyList(),
)
