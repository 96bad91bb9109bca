/*
 * Decodes a dice lobby reply into open and mine game lists; missing fields become false or empty.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DiceLobbyRespDto(
    val success: Boolean = false,
    val open: List<DiceLobbyGameDto> = emptyList(),
    val mine: List<DiceMyGameDto> = emptyList()
)
