package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One row of a tournament's standings; placement stays null until the tournament ends. */
@Serializable
data class TournamentStandingDto(
    val rank: Int = 0,
    @SerialName("user_id") val userId: Int = 0,
    val username: String = "",
    val logo: String? = null,
    val points: Int = 0,
    val wins: Int = 0,
    val draws: Int = 0,
    val losses: Int = 0,
    val played: Int = 0,
    val placement: Int? = null,
)
