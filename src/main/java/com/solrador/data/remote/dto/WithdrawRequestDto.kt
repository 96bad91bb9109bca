/*
 * Describes the JSON body of a withdrawal request, mapping each property to a snake_case key
 * through kotlinx.serialization.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * transferPin defaults to null; whether its key is sent then depends on the Json instance's
 * encodeDefaults and explicitNulls settings.
 */
@Serializable
data class WithdrawRequestDto(
    @SerialName("withdrawal_method_id") val methodId: Int,
    @SerialName("amount_fancoins") val amountFancoins: Double,
    @SerialName("withdrawal_details") val withdrawalDetails: Map<String, String>,
    @SerialName("transfer_pin") val transferPin: String? = null
)
