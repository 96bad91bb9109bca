/*
 * Serializable body with an email, and platform set to mobile unless overridden.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ResendVerificationRequestDto(
    val email: String,
    val platform: String = "mobile"
)
