/*
 * Carries one grid cell's options, which decode to an empty list when absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GridCellDto(
    val options: List<GridOptionDto> = emptyList()
)
