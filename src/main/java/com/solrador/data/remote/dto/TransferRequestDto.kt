/*
 * Carries a transfer's recipient, amount, optional note and optional PIN, with the PIN serialized
 * under the key transfer_pin.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransferRequestDto(
    val recipient: String,
    val amount: Double,
    val note: String = "",
    @SerialName("transfer_pin") val transferPin: String? = null
)
