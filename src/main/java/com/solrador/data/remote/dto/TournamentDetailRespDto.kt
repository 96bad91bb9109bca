package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One tournament with its entrants, bracket and standings. */
@Serializable
data class TournamentDetailRespDto(
    val success: Boolean = false,
    val message: String? = null,
    val tournament: TournamentDto? = null,
    val entrants: List<TournamentEntrantDto> = emptyList(),
    val bracket: List<TournamentMatchDto> = emptyList(),
    val standings: List<TournamentStandingDto> = emptyList(),
    /** The game this user is entered in; 0 when absent from the payload. */
    @SerialName("my_game_id") val myGameId: Int = 0,
)
