package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

// ── Stats ─────────────────────────────────────────────────────────────────
@Serializable
data class DiceStatsRespDto(
    val success: Boolean = false,
    val stats: DiceStatsDto? = null
)
