/*
 * Maps one withdrawal record from snake_case JSON keys to Kotlin properties with
 * kotlinx.serialization; every field has a default, so absent keys decode to 0 or null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Both amounts stay raw JsonElement values, so a number or a quoted string decodes unparsed.
 */
@Serializable
data class WithdrawalHistoryDto(
    @SerialName("withdrawal_id")    val id: Int = 0,
    @SerialName("reference_number") val reference: String? = null,
    @SerialName("amount_fancoins")  val amountFc: JsonElement? = null,
    @SerialName("amount_currency")  val amountCurrency: JsonElement? = null,
    @SerialName("currency_code")    val currency: String? = null,
    @SerialName("method_name")      val method: String? = null,
    val status: String? = null,
    @SerialName("created_at")       val createdAt: String? = null
)
