package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

// ── League challenges DTO ─────────────────────────────────────────────────────

@Serializable
data class LeagueShareChallengesDataDto(
    val challenges: List<ShareChallengeDto> = emptyList(),
)
