/*
 * Carries one decoded pick record, with its date, event, side, result, teams, logos and kickoff
 * time, mapping snake_case JSON keys onto these properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization uses null, or 0 for eventId, when a key
 * is missing.
 */
@Serializable
data class StreakHistoryItemDto(
    @SerialName("pick_date")
    val pickDate: String? = null,
    @SerialName("event_id")
    val eventId: Int = 0,
    val side: String? = null,
    val result: String? = null,
    val home: String? = null,
    val away: String? = null,
    @SerialName("home_logo")
    val homeLogo: String? = null,
    @SerialName("away_logo")
    val awayLogo: String? = null,
    val kickoff: String? = null
)
