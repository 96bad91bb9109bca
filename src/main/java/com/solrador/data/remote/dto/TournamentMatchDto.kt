/*
 * Describes one tournament bracket match as decoded from a remote JSON payload by
 * kotlinx.serialization, with @SerialName mapping the snake_case keys onto the properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to 0, null or "pending" instead of failing.
 * isThirdPlace is read as an Int, not a Boolean.
 */
@Serializable
data class TournamentMatchDto(
    val round: Int = 0,
    val slot: Int = 0,
    @SerialName("is_third_place") val isThirdPlace: Int = 0,
    @SerialName("p1_name") val p1Name: String? = null,
    @SerialName("p2_name") val p2Name: String? = null,
    @SerialName("p1_logo") val p1Logo: String? = null,
    @SerialName("p2_logo") val p2Logo: String? = null,
    @SerialName("winner_id") val winnerId: Int? = null,
    @SerialName("winner_label") val winnerLabel: String? = null,
    val status: String = "pending",
    @SerialName("game_id") val gameId: Int? = null
)
