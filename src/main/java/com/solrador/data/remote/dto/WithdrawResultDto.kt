/*
 * Holds a withdrawal reply decoded by kotlinx.serialization; each field is nullable with a null
 * default, so a missing key decodes to null rather than failing.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Both amounts stay raw JsonElement values, so a JSON number, string or object decodes without
 * fixing a type here.
 */
@Serializable
data class WithdrawResultDto(
    @SerialName("reference_number") val reference: String? = null,
    @SerialName("amount_currency") val amountCurrency: JsonElement? = null,
    @SerialName("currency_code") val currency: String? = null,
    @SerialName("amount_fancoins") val amountFancoins: JsonElement? = null,
    val status: String? = null,
    @SerialName("method_name") val methodName: String? = null,
    @SerialName("estimated_processing_time") val processingTime: String? = null,
)
