package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Response body for cancelling a transfer.
 */
@Serializable
data class CancelTransferResultDto(
    @SerialName("transfer_id") val transferId: String? = null,
    val status: String? = null,
    @SerialName("sender_new_balance") val senderNewBalance: JsonElement? = null
)
