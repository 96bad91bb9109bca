/*
 * Request body for finishing onboarding, carrying the team, the preferred currency and an optional
 * country.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompleteOnboardingRequestDto(
    @SerialName("team_id")            val teamId:            Int,
    @SerialName("preferred_currency") val preferredCurrency: String,
    val country:                                              String? = null,
)
