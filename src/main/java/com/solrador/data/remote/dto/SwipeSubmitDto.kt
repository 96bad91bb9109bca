/*
 * Serializes a list of boolean answers and a time, written under the JSON key time_ms.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SwipeSubmitDto(
    val answers: List<Boolean>,
    @SerialName("time_ms") val timeMs: Long,
)
