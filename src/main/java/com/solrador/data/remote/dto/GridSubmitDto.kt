/*
 * Serializable payload pairing integer picks with a Long timeMs, encoded under the JSON key
 * time_ms.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GridSubmitDto(
    val picks: List<Int>,
    @SerialName("time_ms") val timeMs: Long
)
