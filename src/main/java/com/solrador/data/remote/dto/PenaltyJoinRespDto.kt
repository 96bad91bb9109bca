package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Response to a penalty join request. */
@Serializable
data class PenaltyJoinRespDto(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("game_id") val gameId: Int? = null,
    val role: String? = null,
)
