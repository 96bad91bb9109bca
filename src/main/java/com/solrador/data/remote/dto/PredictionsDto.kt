/*
 * Serializable predictions response; absent fields decode to false and an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PredictionsDto(
    val success: Boolean = false,
    val predictions: List<PredictionDto> = emptyList()
)
