package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** Decoded bare (no envelope); a missing list decodes empty. */
@Serializable
data class AvailableLeaguesDataDto(
    val success: Boolean = true,
    val leagues: List<LeagueCardDto> = emptyList(),
)
