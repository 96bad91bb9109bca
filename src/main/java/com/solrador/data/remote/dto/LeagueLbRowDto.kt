package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** A single row of a league leaderboard. */
@Serializable
data class LeagueLbRowDto(
    @SerialName("user_id")        val userId:     Int     = 0,
    val username:                                  String? = null,
    @SerialName("full_name")      val fullName:    String? = null,
    @SerialName("team_logo")      val teamLogo:    String? = null,
    @SerialName("current_points") val currentPoints: JsonElement? = null,  // kept as raw JSON
    @SerialName("league_rank")    val leagueRank:  Int     = 0,
    val wins:                                      Int     = 0,
    val draws:                                     Int     = 0,
    val losses:                                    Int     = 0,
    @SerialName("is_current_user") val isCurrentUser: Boolean = false,
)
