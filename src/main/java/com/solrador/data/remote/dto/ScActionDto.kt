/*
 * Serializable result with a success flag, message, challenge id and private code; every field has
 * a default, so missing JSON keys still decode.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScActionDto(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("smart_challenge_id") val smartChallengeId: Int? = null,
    @SerialName("private_code") val privateCode: String? = null,
)
