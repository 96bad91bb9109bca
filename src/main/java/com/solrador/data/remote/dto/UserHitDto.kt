/*
 * Decodes one user entry from snake_case JSON keys via kotlinx.serialization; any key left out
 * falls back to zero or null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserHitDto(
    @SerialName("user_id")    val userId: Int = 0,
    val username: String? = null,
    @SerialName("full_name")  val fullName: String? = null,
    @SerialName("team_logo")  val teamLogo: String? = null,
    @SerialName("win_rate")   val winRate: Double = 0.0,
)
