/*
 * Decodes a match-statistics response; absent keys fall back to false, null or an empty row list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MatchStatsDto(
    val success: Boolean = false,
    val message: String? = null,
    val possession: PossessionDto? = null,
    val rows: List<StatRowDto> = emptyList(),
)
