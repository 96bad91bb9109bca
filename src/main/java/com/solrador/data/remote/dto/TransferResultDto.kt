/*
 * Decodes a transfer's outcome from snake_case JSON keys; every field has a default, so any of
 * them may be absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Balances stay raw JsonElement, so any JSON value decodes and callers must interpret it.
 */
@Serializable
data class TransferResultDto(
    @SerialName("transfer_id") val transferId: String? = null,
    @SerialName("pending_review") val pendingReview: Boolean = false,
    @SerialName("requires_admin_review") val requiresAdminReview: Boolean = false,
    @SerialName("sender_new_balance") val senderNewBalance: JsonElement? = null,
    @SerialName("receiver_new_balance") val receiverNewBalance: JsonElement? = null
)
