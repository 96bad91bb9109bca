/*
 * Holds a decoded wallet payload, keeping each amount as a raw JsonElement so any JSON value
 * decodes; absent keys become null or an empty transaction list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class WalletDataDto(
    val balance: JsonElement? = null,
    @SerialName("available_balance") val available: JsonElement? = null,
    @SerialName("pending_amount") val pending: JsonElement? = null,
    @SerialName("bonus_balance") val bonusBalance: JsonElement? = null,
    @SerialName("kyc_status") val kycStatus: String? = null,
    val transactions: List<WalletTxDto> = emptyList(),
)
