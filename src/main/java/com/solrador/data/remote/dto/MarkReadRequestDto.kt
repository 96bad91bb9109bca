/*
 * Serializable body holding a notification id, keyed notification_id, or an all flag; both default
 * to null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarkReadRequestDto(
    @SerialName("notification_id")
    val notificationId: Int? = null,
    val all: Boolean? = null,
)
