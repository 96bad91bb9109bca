/*
 * Holds one standings row decoded from JSON by kotlinx.serialization, mapping snake_case keys onto
 * Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so missing keys decode as zero, null or false. Points stays a raw
 * JsonElement, so any JSON type is accepted there.
 */
@Serializable
data class StandingDto(
    val rank: Int = 0,
    @SerialName("user_id") val userId: Int = 0,
    val username: String? = null,
    @SerialName("full_name") val fullName: String? = null,
    @SerialName("team_logo") val teamLogo: String? = null,
    val points: JsonElement? = null,
    val wins: Int = 0,
    val draws: Int = 0,
    val losses: Int = 0,
    @SerialName("is_current_user") val isCurrentUser: Boolean = false
)
