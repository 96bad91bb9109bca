package com.solrador.domain.model

/**
 * Open game in the lobby; only creatorPoints and creatorTier may be omitted.
 */
data class PenaltyLobbyGame(
    val gameId: Int,
    val stake: Double,
    val creatorId: Int,
    val creatorName: String,
    val creatorLogo: String?,
    // Default to 0 / null when not provided.
    val creatorPoints: Int = 0,
    val creatorTier: String? = null
)
