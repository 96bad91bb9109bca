/*
 * Decodes a lobby reply; missing fields default to success, no cards and null counts.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LobbyResponseDto(
    val success: Boolean = true,
    val cards: List<LobbyCardDto> = emptyList(),
    val counts: LobbyCountsDto? = null
)
