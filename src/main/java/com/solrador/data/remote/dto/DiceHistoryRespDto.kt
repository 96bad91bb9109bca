/*
 * Decoded dice history reply; absent fields default to failure and no games.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DiceHistoryRespDto(
    val success: Boolean = false,
    val games: List<DiceHistoryGameDto> = emptyList(),
)
