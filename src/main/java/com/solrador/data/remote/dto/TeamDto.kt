/*
 * Holds one team decoded from the JSON keys team_id, team_name and team_logo; absent keys fall
 * back to 0 or null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeamDto(
    @SerialName("team_id")
    val teamId: Int = 0,

    @SerialName("team_name")
    val teamName: String? = null,

    @SerialName("team_logo")
    val teamLogo: String? = null
)
