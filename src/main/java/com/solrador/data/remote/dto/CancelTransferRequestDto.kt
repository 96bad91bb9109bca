package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for cancelling a transfer.
 */
@Serializable
data class CancelTransferRequestDto(
    @SerialName("transfer_id") val transferId: String
)
