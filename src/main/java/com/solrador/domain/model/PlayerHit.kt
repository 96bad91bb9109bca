package com.solrador.domain.model

/** One player search hit. */
data class PlayerHit(
    val userId: Int,
    val username: String,
    val fullName: String?,
    val teamLogo: String?,
    val winRate: Double,
)
