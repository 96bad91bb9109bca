/*
 * Serializable request body carrying a user's profile fields under snake_case JSON keys.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every value must be given when building it.
 */
@Serializable
data class UpdateProfileReq(
    @SerialName("full_name") val fullName: String,
    val email: String,
    @SerialName("phone_number") val phoneNumber: String,
    @SerialName("team_id") val teamId: Int,
    @SerialName("preferred_currency") val preferredCurrency: String,
)
