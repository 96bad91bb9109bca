/*
 * Serializable record of one game; missing JSON keys fall back to the defaults below.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PenaltyMyGameDto(
    @SerialName("game_id") val gameId: Int = 0,
    val stake: Double = 0.0,
    val status: String = "open",
    @SerialName("join_code") val joinCode: String? = null,
)
