/*
 * Serializable request body for creating a ping-pong match, mapping camelCase properties to
 * snake_case JSON keys.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only stake must be supplied; every other field has a default value.
 */
@Serializable
data class PingPongCreateReqDto(
    val action: String = "create",
    val stake: Double,
    val quick: Boolean = false,
    @SerialName("win_score") val winScore: Int = 11,
    @SerialName("time_limit_seconds") val timeLimitSeconds: Int = 0,
    @SerialName("goal_width") val goalWidth: Double = 0.42,
    @SerialName("coins_enabled") val coinsEnabled: Boolean = false,
)
