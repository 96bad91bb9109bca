/*
 * Holds one friend as decoded from JSON by kotlinx.serialization.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to 0 or null through the defaults.
 */
@Serializable
data class FriendDto(
    @SerialName("user_id")
    val userId: Int = 0,
    val username: String? = null,
    @SerialName("full_name")
    val fullName: String? = null,
    @SerialName("team_logo")
    val teamLogo: String? = null
)
