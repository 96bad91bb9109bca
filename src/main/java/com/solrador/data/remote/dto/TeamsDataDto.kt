/*
 * Wraps a JSON teams array of TeamDto; a missing teams key yields an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TeamsDataDto(
    val teams: List<TeamDto> = emptyList()
)
