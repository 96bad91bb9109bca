/*
 * Decoded ticker reply; absent keys default to success and no slides.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TickerResponseDto(
    val success: Boolean = true,
    val slides: List<TickerSlideDto> = emptyList()
)
