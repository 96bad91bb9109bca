/*
 * Response wrapper whose fields all have defaults, so absent JSON keys decode as success false and
 * null round or message.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GridRoundResponseDto(
    val success: Boolean = false,
    val round: GridRoundDto? = null,
    val message: String? = null
)
