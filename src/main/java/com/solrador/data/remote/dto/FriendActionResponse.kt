/*
 * Decoded reply to a friend action, with its data payload left as raw JSON for callers to parse.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * If success is absent from the JSON, it decodes as false.
 */
@Serializable
data class FriendActionResponse(
    val success: Boolean = false,
    val message: String? = null,
    val data: JsonElement? = null
)
