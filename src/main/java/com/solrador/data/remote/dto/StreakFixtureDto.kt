/*
 * Holds one fixture decoded from JSON, mapping snake_case keys like home_logo onto Kotlin
 * properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode to 0 or null instead of failing.
 */
@Serializable
data class StreakFixtureDto(
    @SerialName("event_id") val eventId: Int = 0,
    val home: String? = null,
    val away: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    val kickoff: String? = null,
    val provider: String? = null,
    val league: String? = null,
)
