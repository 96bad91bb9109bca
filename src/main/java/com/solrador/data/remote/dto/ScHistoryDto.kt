/*
 * Holds a serializable history response, where missing fields default to false and an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ScHistoryDto(
    val success: Boolean = false,
    val history: List<ScHistoryItemDto> = emptyList()
)
