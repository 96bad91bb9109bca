/*
 * Serializable request body for one friend action, carrying only the ids, search text or message
 * that the action needs.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName annotations map the id properties to snake_case JSON keys.
 */
@Serializable
data class FriendActionRequest(
    val action: String,
    @SerialName("receiver_id") val receiverId: Int? = null,
    @SerialName("request_id") val requestId: Int? = null,
    @SerialName("friend_id") val friendId: Int? = null,
    val search: String? = null,
    val message: String? = null
)
