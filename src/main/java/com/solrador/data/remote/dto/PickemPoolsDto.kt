/*
 * Decodes the pools list response; absent keys default to success, enabled and no pools.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PickemPoolsDto(
    val success: Boolean = true,
    val enabled: Boolean = true,
    val pools: List<PickemPoolDto> = emptyList(),
)
