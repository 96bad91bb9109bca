/*
 * Decodes a success flag and optional message; missing keys give false and null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponseDto(
    val success: Boolean = false,
    val message: String? = null
)
