/*
 * Decodes one deposit record from JSON, mapping snake_case keys onto properties; every field has a
 * default, so an absent key yields 0 or null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Both amounts stay raw JsonElement, so a number or string both decode.
 */
@Serializable
data class CreditHistoryDto(
    @SerialName("deposit_id") val id: Int = 0,
    @SerialName("amount_fancoins") val amountFc: JsonElement? = null,
    @SerialName("amount_currency") val amountCurrency: JsonElement? = null,
    @SerialName("currency_code") val currency: String? = null,
    @SerialName("method_name") val method: String? = null,
    val status: String? = null,
    @SerialName("created_at") val createdAt: String? = null
)
