/*
 * Holds a decoded withdrawal hold; missing JSON fields default to inactive, no expiry and zero
 * minutes.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WithdrawalSecurityHoldDto(
    val active: Boolean = false,
    @SerialName("expires_at") val expiresAt: String? = null,
    @SerialName("minutes_remaining") val minutesRemaining: Int = 0,
)
