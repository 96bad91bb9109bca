/*
 * Decodes an action result with kotlinx.serialization, holding a success flag, message and
 * "game_id".
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so missing JSON keys still decode.
 */
@Serializable
data class PingPongActionRespDto(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("game_id") val gameId: Int? = null,
)
