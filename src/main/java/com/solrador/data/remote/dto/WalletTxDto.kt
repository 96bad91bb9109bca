package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** One wallet transaction; amount stays raw so a number or a string decodes. */
@Serializable
data class WalletTxDto(
    @SerialName("transaction_id") val id: Int = 0,
    val type: String? = null,
    val amount: JsonElement? = null,
    val description: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("reference_id") val referenceId: Int? = null,
    @SerialName("reference_type") val referenceType: String? = null,
)
