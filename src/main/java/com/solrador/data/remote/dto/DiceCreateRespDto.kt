package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Response from Create / Join. */
@Serializable
data class DiceCreateRespDto(
    val success: Boolean = false,
    val message: String? = null,
    val matched: Boolean = false,
    @SerialName("game_id") val gameId: Int? = null,
    @SerialName("join_code") val joinCode: String? = null,
    val role: String? = null,
    val mode: String? = null,
    val stake: Double? = null,
)
