/*
 * Holds the reply_id read from JSON, defaulting to 0 when absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RepliedDto(
    @SerialName("reply_id") val replyId: Long = 0L
)
