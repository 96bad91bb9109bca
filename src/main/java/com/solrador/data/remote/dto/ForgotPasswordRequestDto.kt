/*
 * Serializable payload carrying an email and a mobile flag that defaults to true.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequestDto(
    val email: String,
    val mobile: Boolean = true
)
