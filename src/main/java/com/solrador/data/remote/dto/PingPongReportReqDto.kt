/*
 * Holds a serialized request reporting host and guest scores for one game.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only action has a default; the game id and both scores must be supplied.
 */
@Serializable
data class PingPongReportReqDto(
    val action: String = "report",
    @SerialName("game_id") val gameId: Int,
    @SerialName("host_score") val hostScore: Int,
    @SerialName("guest_score") val guestScore: Int
)
