/*
 * Describes one league member decoded from JSON, mapping snake_case keys to properties through
 * SerialName.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Defaults let missing keys decode, and currentPoints stays a raw JsonElement so any JSON value
 * type is accepted.
 */
@Serializable
data class LeagueMemberDto(
    @SerialName("user_id") val userId: Int = 0,
    val username: String? = null,
    @SerialName("full_name") val fullName: String? = null,
    @SerialName("current_points") val currentPoints: JsonElement? = null,
    @SerialName("team_logo") val teamLogo: String? = null
)
