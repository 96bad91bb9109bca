package com.solrador.domain.model

/** An open Ping Pong game (lobby) + the creator as an opponent preview. */
data class PingPongLobbyGame(
    val gameId: Int,
    val stake: Double,
    val creatorId: Int,
    val creatorName: String,
    val creatorLogo: String?,
    val creatorPoints: Int = 0,
    val creatorTier: String? = null,
    val rules: PingPongRules = PingPongRules(),
)
