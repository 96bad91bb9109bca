/*
 * Decodes one lobby game entry from JSON, mapping snake_case keys to Kotlin properties and filling
 * any omitted key with its default.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults apply only to missing keys: an explicit null for a non-null field such as stake fails
 * decoding unless the Json instance coerces input values.
 */
@Serializable
data class PingPongLobbyGameDto(
    @SerialName("game_id") val gameId: Int = 0,
    val stake: Double = 0.0,
    @SerialName("creator_id") val creatorId: Int = 0,
    @SerialName("creator_name") val creatorName: String? = null,
    @SerialName("creator_logo") val creatorLogo: String? = null,
    @SerialName("creator_points") val creatorPoints: Int = 0,
    @SerialName("creator_tier") val creatorTier: String? = null,
    @SerialName("win_score") val winScore: Int = 11,
    @SerialName("time_limit_seconds") val timeLimitSeconds: Int = 0,
    @SerialName("goal_width") val goalWidth: Double = 0.42,
    @SerialName("coins_enabled") val coinsEnabled: Boolean = false,
)
