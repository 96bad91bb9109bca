/*
 * Describes one recent bet as decoded from JSON by kotlinx.serialization, with @SerialName mapping
 * the snake_case keys to camelCase properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to 0 or null instead of failing. Amount,
 * odds and winnings stay strings, while the scores are nullable Int.
 */
@Serializable
data class RecentBetDto(
    val id: Int = 0,
    @SerialName("team_a") val teamA: String? = null,
    @SerialName("team_b") val teamB: String? = null,
    @SerialName("team_a_logo") val teamALogo: String? = null,
    @SerialName("team_b_logo") val teamBLogo: String? = null,
    val status: String? = null,
    val outcome: String? = null,
    @SerialName("my_outcome") val myOutcome: String? = null,
    val amount: String? = null,
    val odds: String? = null,
    val winnings: String? = null,
    @SerialName("team_a_score") val teamAScore: Int? = null,
    @SerialName("team_b_score") val teamBScore: Int? = null,
    @SerialName("player_a") val playerA: String? = null,
    @SerialName("player_b") val playerB: String? = null,
    @SerialName("my_choice") val myChoice: String? = null,
    @SerialName("opponent_choice") val opponentChoice: String? = null,
    @SerialName("share_url") val shareUrl: String? = null
)
