/*
 * Game history response; absent fields decode to false and an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GameHistoryDto(
    val success: Boolean = false,
    val history: List<HistoryItemDto> = emptyList(),
)
