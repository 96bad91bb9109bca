/*
 * Holds a pool's metadata decoded from JSON, with snake_case keys mapped to Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys still decode; prize_pot stays as raw JSON of any
 * shape.
 */
@Serializable
data class PoolMetaDto(
    @SerialName("pool_id") val poolId: Int = 0,
    val session: String? = null,
    val status: String? = null,
    @SerialName("scoring_mode") val scoringMode: String? = null,
    @SerialName("prize_pot") val prizePot: kotlinx.serialization.json.JsonElement? = null,
)
