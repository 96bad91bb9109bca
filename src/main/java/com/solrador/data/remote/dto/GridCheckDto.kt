/*
 * Carries a grid check response; each absent field takes its default, so a missing success reads
 * as false.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GridCheckDto(
    val success: Boolean = false,
    @SerialName("is_correct")
    val isCorrect: Boolean = false,
    @SerialName("correct_indices")
    val correctIndices: List<Int> = emptyList()
)
