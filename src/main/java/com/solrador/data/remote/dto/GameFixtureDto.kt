/*
 * Holds one game fixture decoded from JSON by kotlinx.serialization, with the SerialName keys
 * mapped to camelCase properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to 0 or null and does not cause a
 * decoding error.
 */
@Serializable
data class GameFixtureDto(
    val id: Int = 0,
    @SerialName("event_id") val eventId: Int = 0,
    val label: String? = null,
    val home: String? = null,
    val away: String? = null,
    val league: String? = null,
    val kickoff: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    val gh: Int? = null,
    val ga: Int? = null,
    val min: String? = null,
)
