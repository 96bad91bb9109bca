/*
 * Describes one shot record for kotlinx.serialization, where every property has a default, so a
 * key missing from the input decodes to 0 or null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only playerId is renamed, read from "player_id", while the other properties use their own names
 * as keys.
 */
@Serializable
data class BsdShotDto(
    val minute: Int = 0,
    val x: Double? = null,
    val y: Double? = null,
    val xg: Double? = null,
    val xgot: Double? = null,
    val side: String? = null,
    val type: String? = null,
    val body: String? = null,
    @SerialName("player_id") val playerId: Int? = null,
)
