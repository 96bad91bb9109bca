/*
 * Holds a success flag and game list, each defaulted when absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PingPongHistoryRespDto(
    val success: Boolean = false,
    val games: List<PingPongHistoryGameDto> = emptyList()
)
