/*
 * Serializable penalty move request carrying a game id, sent under the JSON key game_id, and a
 * pick, with action defaulting to "move".
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PenaltyMoveReqDto(
    val action: String = "move",
    @SerialName("game_id") val gameId: Int,
    val pick: Int,
)
