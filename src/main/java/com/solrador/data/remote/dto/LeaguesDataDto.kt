/*
 * Decodes a league list response; absent keys default to success true and an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LeaguesDataDto(
    val success: Boolean = true,
    val leagues: List<LeagueDto> = emptyList()
)
