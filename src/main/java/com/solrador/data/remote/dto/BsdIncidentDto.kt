package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * BSD match incident. Every field is optional and defaults to null.
 */
@Serializable
data class BsdIncidentDto(
    val minute: Int? = null,
    val added: Int? = null,
    val type: String? = null,
    val side: String? = null,
    val player: String? = null,
    @SerialName("player_id") val playerId: Int? = null,
    val assist: String? = null,
    @SerialName("player_out") val playerOut: String? = null,
    val detail: String? = null,
    val score: BsdScoreDto? = null,
)
