package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Live match status of a tournament. */
@Serializable
data class TournamentLiveMatchRespDto(
    val success: Boolean = false,
    val live: Boolean = false,
    @SerialName("game_id") val gameId: Int = 0,
    @SerialName("tournament_id") val tournamentId: Int = 0,
    @SerialName("tournament_name") val tournamentName: String = "",
    @SerialName("opponent_name") val opponentName: String = "Opponent",
    @SerialName("opponent_logo") val opponentLogo: String? = null,
    @SerialName("round_label") val roundLabel: String = "",
    /** Remaining seconds, or null when the server sends none. */
    @SerialName("seconds_left") val secondsLeft: Int? = null,
)
