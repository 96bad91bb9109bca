/*
 * Request body pairing an action with a game ID, serialized under the key game_id.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PingPongGameIdReqDto(
    val action: String,
    @SerialName("game_id") val gameId: Int,
)
