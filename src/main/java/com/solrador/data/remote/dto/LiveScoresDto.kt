/*
 * Holds one decoded live-scores response: live matches, upcoming matches and response metadata.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload missing any key still decodes, to true, null, zero or an
 * empty list.
 */
@Serializable
data class LiveScoresDto(
    val success: Boolean = true,
    val updated: String? = null,
    val provider: String? = null,
    val count: Int = 0,
    val matches: List<LiveMatchDto> = emptyList(),
    val upcoming: List<UpcomingMatchDto> = emptyList()
)
