/*
 * Serializable success flag and history entries; missing fields decode as false and an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PickemHistoryDto(
    val success: Boolean = false,
    val history: List<PickemHistoryEntryDto> = emptyList()
)
