package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

// ── League progress DTO ───────────────────────────────────────────────────────

@Serializable
data class LeagueProgressDataDto(
    val ranking: List<StandingDto> = emptyList(),
    val leaderboard: List<StandingDto> = emptyList(),
    val standings: List<StandingDto> = emptyList(),
)
