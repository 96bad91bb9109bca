package com.solrador.domain.model

/** Outcome of creating a ping-pong challenge — an instant match or a join code. */
data class PingPongCreateOutcome(
    val matched: Boolean,
    val gameId: Int?,
    val joinCode: String?,
    val role: String?,
)
