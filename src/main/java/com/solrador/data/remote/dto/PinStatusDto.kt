package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * PIN status: whether a PIN is set, the lock state, and any active withdrawal hold.
 * [withdrawalHold] is null when no hold is active.
 */
@Serializable
data class PinStatusDto(
    @SerialName("pin_set")        val pinSet: Boolean = false,
    val locked: Boolean = false,
    @SerialName("withdrawal_hold") val withdrawalHold: WithdrawalSecurityHoldDto? = null,
)
