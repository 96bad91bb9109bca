package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body carrying an action and a game_id. */
@Serializable
data class DiceGameIdReqDto(val action: String, @SerialName("game_id") val gameId: Int)
