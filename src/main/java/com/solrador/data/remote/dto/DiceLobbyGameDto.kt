/*
 * Describes one dice lobby game read from a serialized payload, mapping snake_case keys such as
 * game_id onto camelCase properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when a key is absent; a missing mode
 * then becomes highest.
 */
@Serializable
data class DiceLobbyGameDto(
    @SerialName("game_id") val gameId: Int = 0,
    val mode: String = "highest",
    val stake: Double = 0.0,
    @SerialName("creator_id") val creatorId: Int = 0,
    @SerialName("creator_name") val creatorName: String? = null,
    @SerialName("creator_logo") val creatorLogo: String? = null,
    @SerialName("creator_points") val creatorPoints: Int = 0,
    @SerialName("creator_tier") val creatorTier: String? = null,
)
