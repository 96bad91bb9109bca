package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for a streak pick. Only event_id and side are required; the display fields
 * (home/away/home_logo/away_logo/kickoff/provider) are optional.
 */
@Serializable
data class StreakPickReqDto(
    @SerialName("event_id") val eventId: Int,
    val side: String,
    val home: String? = null,
    val away: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    val kickoff: String? = null,
    val provider: String? = null,
)
