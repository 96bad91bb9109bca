/*
 * Decodes a pick list; absent keys yield success true and no picks.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class StreakHistoryDto(
    val success: Boolean = true,
    val picks: List<StreakHistoryItemDto> = emptyList(),
)
