package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * status is "ok" (tokens and user present), "2fa_required" or "otp_required" (challenge id and
 * masked email present). Every field has a default, so a challenge answer without tokens decodes.
 */
@Serializable
data class AuthDataDto(
    val status: String? = null,
    val access: String? = null,
    val refresh: String? = null,
    val user: UserDto? = null,
    @SerialName("challenge_id") val challengeId: String? = null,
    @SerialName("masked_email") val maskedEmail: String? = null,
)
