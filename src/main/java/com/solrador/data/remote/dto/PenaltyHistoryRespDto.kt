package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

// ── Penalty History ───────────────────────────────────────────────────────────

@Serializable
data class PenaltyHistoryRespDto(
    val success: Boolean = false,
    val games: List<PenaltyHistoryGameDto> = emptyList(),
)
