/*
 * Request body for the final PIN-recovery step, pairing the challenge token and code with the new
 * PIN.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The action field defaults to "complete", so callers supply only the token, code, pin and
 * confirmPin.
 */
@Serializable
data class CompletePinRecoveryReqDto(
    val action: String = "complete",
    @SerialName("challenge_token") val challengeToken: String,
    val code: String,
    val pin: String,
    @SerialName("confirm_pin") val confirmPin: String,
)
