/*
 * Decodes the same team keys as TeamDto, but a missing team_name becomes an empty string instead
 * of null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeamOptionDto(
    @SerialName("team_id")
    val id: Int = 0,

    @SerialName("team_name")
    val name: String = "",

    @SerialName("team_logo")
    val logo: String? = null
)
