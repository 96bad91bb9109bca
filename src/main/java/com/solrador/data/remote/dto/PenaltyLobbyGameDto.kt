/*
 * Decodes one game record with its stake and creator details, mapping snake_case JSON keys such as
 * game_id to camelCase properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing numeric keys decode as zero, and the missing creator name, logo and tier decode as null.
 */
@Serializable
data class PenaltyLobbyGameDto(
    @SerialName("game_id") val gameId: Int = 0,
    val stake: Double = 0.0,
    @SerialName("creator_id") val creatorId: Int = 0,
    @SerialName("creator_name") val creatorName: String? = null,
    @SerialName("creator_logo") val creatorLogo: String? = null,
    @SerialName("creator_points") val creatorPoints: Int = 0,
    @SerialName("creator_tier") val creatorTier: String? = null
)
