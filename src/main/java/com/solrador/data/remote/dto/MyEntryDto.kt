/*
 * Decodes a score and a time from the time_ms key, each zero when absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyEntryDto(
    val score: Int = 0,
    @SerialName("time_ms") val timeMs: Long = 0L,
)
