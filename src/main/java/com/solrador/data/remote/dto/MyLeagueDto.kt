/*
 * Describes one league entry decoded from JSON with kotlinx.serialization, mapping the snake_case
 * keys onto Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a key missing from the JSON leaves that value at zero, false or
 * null instead of failing decoding. Points, percentage, fee and prize pool stay as raw JsonElement
 * for the reader to interpret. The status property, unlike leagueStatus, is read from the key
 * status.
 */
@Serializable
data class MyLeagueDto(
    @SerialName("league_id")
    val id: Int = 0,
    @SerialName("league_name")
    val name: String? = null,
    @SerialName("league_icon")
    val icon: String? = null,
    @SerialName("current_points")
    val currentPoints: JsonElement? = null,
    @SerialName("target_points")
    val targetPoints: Int = 0,
    @SerialName("progress_percentage")
    val progressPct: JsonElement? = null,
    @SerialName("entry_fee_paid")
    val entryFeePaid: JsonElement? = null,
    @SerialName("league_status")
    val leagueStatus: String? = null,
    val status: String? = null,
    @SerialName("can_leave")
    val canLeave: Boolean = false,
    val members: Int = 0,
    @SerialName("prize_pool")
    val prizePool: JsonElement? = null,
    @SerialName("season_ends_at")
    val seasonEndsAt: Long? = null,
    @SerialName("season_starts_at")
    val seasonStartsAt: Long? = null,
)
