/*
 * One currency entry; each field defaults to null when absent from the input.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * exchange_rate is kept as raw JSON, so it accepts any JSON value type.
 */
@Serializable
data class CurrencyDto(
    val code: String? = null,
    val name: String? = null,
    val symbol: String? = null,
    @SerialName("exchange_rate") val exchangeRate: JsonElement? = null,
)
