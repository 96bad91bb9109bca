/*
 * Carries dashboard counters decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to zero, so omitted keys decode as zero; rank needs no SerialName because
 * its key matches.
 */
@Serializable
data class DashboardStatsDto(
    @SerialName("total_wins") val totalWins: Int = 0,
    @SerialName("total_losses") val totalLosses: Int = 0,
    @SerialName("total_draws") val totalDraws: Int = 0,
    @SerialName("active_bets") val activeBets: Int = 0,
    @Serializable(with = LenientDoubleSerializer::class)
    @SerialName("total_winnings") val totalWinnings: Double = 0.0,
    @SerialName("open_challenges") val openChallenges: Int = 0,
    @SerialName("lobby_open") val lobbyOpen: Int = 0,
    @SerialName("friends_count") val friendsCount: Int = 0,
    val rank: Int = 0
)
