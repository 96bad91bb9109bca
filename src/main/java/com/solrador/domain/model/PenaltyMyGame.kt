/*
 * Holds one of my own Penalties games for the lobby's mine list; joinCode may be null.
 */
package com.solrador.domain.model

data class PenaltyMyGame(
    val gameId: Int,
    val stake: Double,
    val status: String,
    val joinCode: String?
)
