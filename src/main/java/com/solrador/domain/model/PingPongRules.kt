package com.solrador.domain.model

/** Match rules for a Ping Pong game. */
data class PingPongRules(
    val winScore: Int = 11,
    val timeLimitSeconds: Int = 0,
    val goalWidth: Double = 0.42,
    val coinsEnabled: Boolean = false,
)
