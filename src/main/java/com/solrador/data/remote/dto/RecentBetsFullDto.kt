/*
 * Serializable recent-bets payload: a missing bets field decodes as an empty list, and missing
 * stats as null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RecentBetsFullDto(
    val bets: List<RecentBetDto> = emptyList(),
    val stats: BetStatsDto? = null,
)
