/*
 * Holds a PIN recovery challenge decoded from JSON with snake_case keys.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so absent keys decode to empty strings.
 */
@Serializable
data class PinRecoveryChallengeDto(
    @SerialName("challenge_token") val challengeToken: String = "",
    val method: String = "",
    @SerialName("destination_hint") val destinationHint: String = "",
    @SerialName("expires_at") val expiresAt: String = ""
)
