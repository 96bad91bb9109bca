/*
 * Decoded reply carrying a success flag, an optional message and an optional game_id; the defaults
 * let decoding succeed when any of these keys is absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiceActionRespDto(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("game_id") val gameId: Int? = null,
)
