/*
 * Decodes league-wide totals from JSON using kotlinx.serialization.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The prize pool stays a raw JsonElement that accepts any JSON value, next to its formatted
 * string; absent keys decode to 0 or null.
 */
@Serializable
data class LeagueStatsDto(
    @SerialName("total_users") val totalUsers: Int = 0,
    @SerialName("total_prize_pool") val totalPrizePool: JsonElement? = null,
    @SerialName("total_prize_pool_formatted") val totalPrizePoolFormatted: String? = null
)
