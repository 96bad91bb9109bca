/*
 * Wraps the recent bets list; a missing bets key decodes as an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RecentBetsDataDto(
    val bets: List<RecentBetDto> = emptyList()
)
