/*
 * Serializable body for a game on an event, with snake_case JSON keys.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NgCreateDto(
    @SerialName("event_id") val eventId: Int,
    val pick: String,
    val stake: Double,
    @SerialName("max_joins") val maxJoins: Int = 1,
    val visibility: String = "lobby",
)
