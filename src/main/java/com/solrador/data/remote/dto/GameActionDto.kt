/*
 * Serializable result of a game action: a success flag, an optional message, and optional duel,
 * game or private-code fields.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameActionDto(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("duel_id") val duelId: Int? = null,
    @SerialName("game_id") val gameId: Int? = null,
    @SerialName("private_code") val privateCode: String? = null
)
