/*
 * Holds the registration request body; SerialName maps multi-word properties to snake_case keys
 * such as full_name.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Team, currency and referral default to null, and ageConfirm defaults to true when the caller
 * omits it.
 */
@Serializable
data class RegisterRequestDto(
    val username: String,
    val email: String,
    @SerialName("full_name") val fullName: String,
    val password: String,
    @SerialName("team_id") val teamId: Int? = null,
    @SerialName("preferred_currency") val preferredCurrency: String? = null,
    @SerialName("age_confirm") val ageConfirm: Boolean = true,
    val ref: String? = null,
)
