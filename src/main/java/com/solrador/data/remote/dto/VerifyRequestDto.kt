/*
 * Serializable request pairing a challenge id, serialized as challenge_id, with a code; device
 * defaults to null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerifyRequestDto(
    @SerialName("challenge_id") val challengeId: String,
    val code: String,
    val device: String? = null,
)
