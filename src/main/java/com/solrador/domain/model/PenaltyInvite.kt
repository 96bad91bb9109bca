package com.solrador.domain.model

/** A pending Penalties invite. */
data class PenaltyInvite(
    val gameId: Int,
    val stake: Double,
    val fromName: String,
    val fromLogo: String?,
    val secondsLeft: Int
)
