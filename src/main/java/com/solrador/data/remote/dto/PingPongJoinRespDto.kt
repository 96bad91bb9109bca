/*
 * Serializable join reply where absent keys fall back to false or null, and JSON game_id fills
 * gameId.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PingPongJoinRespDto(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("game_id") val gameId: Int? = null,
    val role: String? = null
)
