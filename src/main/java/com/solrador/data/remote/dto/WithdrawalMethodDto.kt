/*
 * Describes one withdrawal method decoded from JSON; defaults let any missing key decode as zero,
 * null or an empty map.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Amount limits stay raw JsonElement values, so numbers or strings are both accepted unparsed.
 */
@Serializable
data class WithdrawalMethodDto(
    val id: Int = 0,
    val name: String? = null,
    @SerialName("processing_time") val processingTime: String? = null,
    @SerialName("min_amount") val minAmount: JsonElement? = null,
    @SerialName("max_amount") val maxAmount: JsonElement? = null,
    @SerialName("required_fields") val requiredFields: Map<String, WithdrawalFieldDto> = emptyMap()
)
