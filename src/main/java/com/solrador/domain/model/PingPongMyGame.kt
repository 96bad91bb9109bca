package com.solrador.domain.model

/** A Ping Pong game of the current user. */
data class PingPongMyGame(
    val gameId: Int,
    val stake: Double,
    val status: String,
    val joinCode: String?,
    val rules: PingPongRules = PingPongRules(),
)
