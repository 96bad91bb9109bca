/*
 * Holds one pending transfer decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * and defaulting every field so absent keys still decode.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The amount stays a raw JsonElement, so a number, string or object all decode;
 * requiresAdminReview is an integer flag that falls back to 0.
 */
@Serializable
data class PendingTransferDto(
    @SerialName("transfer_id") val transferId: String? = null,
    @SerialName("to_username") val toUsername: String? = null,
    val amount: JsonElement? = null,
    val note: String? = null,
    val status: String? = null,
    @SerialName("requires_admin_review") val requiresAdminReview: Int = 0,
    @SerialName("reviewed_by_admin_id") val reviewedByAdminId: Int? = null,
    @SerialName("reviewed_at") val reviewedAt: String? = null,
    @SerialName("created_at") val createdAt: String? = null
)
