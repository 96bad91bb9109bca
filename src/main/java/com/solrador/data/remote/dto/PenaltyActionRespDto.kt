/*
 * Decoded reply to a penalty action; missing JSON fields fall back to false or null, and game_id
 * fills gameId.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PenaltyActionRespDto(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("game_id") val gameId: Int? = null,
)
