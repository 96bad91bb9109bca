package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for the Penalty Shootout `set_character` action.
 */
@Serializable
data class PenaltySetCharacterReqDto(
    val action: String = "set_character",
    @SerialName("game_id") val gameId: Int,
    val character: String
)
