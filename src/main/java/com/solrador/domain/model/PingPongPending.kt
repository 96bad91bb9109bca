package com.solrador.domain.model

/** Preview of a pending Ping Pong game. */
data class PingPongPending(
    val gameId: Int,
    val opponentName: String?,
    val stake: Double,
)
