/*
 * Holds an immutable snapshot of one ping-pong match seen from the current player's side: "my" and
 * "opp" fields, plus amICreator and amIHost, split each value by who is viewing.
 */
package com.solrador.domain.model

/**
 * When only the required fields are given, the match plays to 11, uses goalWidth 0.42, has coins
 * off and has no result yet.
 */
data class PingPongGameState(
    val gameId: Int,
    val stake: Double,
    val status: String,
    val amICreator: Boolean,
    val amIHost: Boolean,
    val joinCode: String?,
    val seed: Long,
    val opponentName: String?,
    val myLogo: String?,
    val oppLogo: String?,
    val myScore: Int,
    val oppScore: Int,
    val winScore: Int = 11,
    val timeLimitSeconds: Int = 0,
    val goalWidth: Double = 0.42,
    val coinsEnabled: Boolean = false,
    val result: PingPongResult? = null,
)
