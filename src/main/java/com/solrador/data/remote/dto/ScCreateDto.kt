/*
 * Serializable payload of event id, pick and stake, mapping two fields to snake_case JSON keys.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class ScCreateDto(
    @SerialName("event_id") val eventId: Int,
    val pick: String,
    val stake: Double,
    @SerialName("max_seats") val maxSeats: Int = 1,
    val visibility: String = "lobby",
)
