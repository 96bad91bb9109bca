package com.solrador.domain.model

/** A pending penalties game. */
data class PenaltyPending(
    val gameId: Int,
    val opponentName: String?,
    val stake: Double
)
