/*
 * Serializable result of a share request: success flag plus optional message.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Missing fields decode to their defaults: failure with no message.
 */
@Serializable
data class ShareResultDto(
    val success: Boolean = false,
    val message: String? = null,
)
