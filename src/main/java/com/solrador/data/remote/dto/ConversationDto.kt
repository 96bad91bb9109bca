/*
 * Holds one conversation entry from the remote JSON, mapping snake_case keys like other_logo onto
 * Kotlin property names.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode to 0 or null rather than throwing.
 */
@Serializable
data class ConversationDto(
    @SerialName("conversation_id") val id: Int = 0,
    @SerialName("other_id") val otherId: Int = 0,
    @SerialName("other_name") val otherName: String? = null,
    @SerialName("other_username") val otherUsername: String? = null,
    @SerialName("other_logo") val otherLogo: String? = null,
    @SerialName("last_msg") val lastMsg: String? = null,
    @SerialName("last_time") val lastTime: String? = null,
    val unread: Int = 0
)
