/*
 * Carries one first-pick bet from JSON: the bet_id key maps to betId, and amount is read through
 * LenientDoubleSerializer.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the JSON decode to these defaults.
 */
@Serializable
data class FirstPickDto(
    @SerialName("bet_id") val betId: Int = 0,
    val username: String? = null,
    val choice: String? = null,
    @Serializable(with = LenientDoubleSerializer::class) val amount: Double = 0.0,
    val avatar: String? = null
)
