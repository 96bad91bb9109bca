/*
 * Holds a PIN recovery outcome decoded from JSON; absent keys fall back to false, an empty string
 * and 24 hours.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinRecoveryResultDto(
    @SerialName("pin_set") val pinSet: Boolean = false,
    // Time until which withdrawals stay on hold.
    @SerialName("withdrawal_hold_until") val withdrawalHoldUntil: String = "",
    @SerialName("withdrawal_hold_hours") val withdrawalHoldHours: Int = 24
)
