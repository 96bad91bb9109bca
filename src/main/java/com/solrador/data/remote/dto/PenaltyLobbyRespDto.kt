/*
 * Decoded penalty lobby response; each field has a default, so missing JSON keys decode as false
 * or empty lists.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PenaltyLobbyRespDto(
    val success: Boolean = false,
    val open: List<PenaltyLobbyGameDto> = emptyList(),
    val mine: List<PenaltyMyGameDto> = emptyList(),
)
