/*
 * Decodes a round reply; any absent key defaults to failure with no round or message.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SwipeRoundResponseDto(
    val success: Boolean = false,
    val round: SwipeRoundDto? = null,
    val message: String? = null,
)
