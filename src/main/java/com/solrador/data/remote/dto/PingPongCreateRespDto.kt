/*
 * Decoded ping-pong reply carrying match status, game ID, join code, role and stake.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All properties default, so replies missing keys still decode.
 */
@Serializable
data class PingPongCreateRespDto(
    val success: Boolean = false,
    val message: String? = null,
    val matched: Boolean = false,
    @SerialName("game_id") val gameId: Int? = null,
    @SerialName("join_code") val joinCode: String? = null,
    val role: String? = null,
    val stake: Double? = null,
)
