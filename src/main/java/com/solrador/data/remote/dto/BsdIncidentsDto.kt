/*
 * Carries a decoded incidents response: status flags, optional texts, an optional score and
 * incidents.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode to the defaults below.
 */
@Serializable
data class BsdIncidentsDto(
    val success: Boolean = false,
    val enabled: Boolean = false,
    @SerialName("event_id")
    val eventId: Int = 0,
    val finished: Boolean = false,
    val note: String? = null,
    val message: String? = null,
    val score: BsdScoreDto? = null,
    val incidents: List<BsdIncidentDto> = emptyList()
)
