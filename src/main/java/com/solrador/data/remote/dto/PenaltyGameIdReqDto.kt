/*
 * Request body pairing an action with a game id, serialized to JSON.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PenaltyGameIdReqDto(
    val action: String,
    @SerialName("game_id") val gameId: Int
)
