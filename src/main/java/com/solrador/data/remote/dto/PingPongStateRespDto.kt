package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

// ── Ping Pong DTOs ────────────────────────────────────────────────────────────

@Serializable
data class PingPongStateRespDto(
    val success: Boolean = false,
    val message: String? = null,
    val state: PingPongGameStateDto? = null
)
