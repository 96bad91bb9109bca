/*
 * Serializable response holding a success flag and two lists of game entries.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when any of these fields is absent from the input.
 */
@Serializable
data class PingPongLobbyRespDto(
    val success: Boolean = false,
    val open: List<PingPongLobbyGameDto> = emptyList(),
    val mine: List<PingPongMyGameDto> = emptyList(),
)
