/*
 * Maps snake_case privacy keys onto two visibility strings.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each visibility falls back to "public" when its key is absent from the input.
 */
@Serializable
data class PrivacySettingsDto(
    @SerialName("profile_visibility") val profileVisibility: String = "public",
    @SerialName("activity_visibility") val activityVisibility: String = "public"
)
