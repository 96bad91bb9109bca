/*
 * Describes one limit tier decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * shorter property names.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing key gives a null level, 0.0 limits or false; the three
 * limits decode through LenientDoubleSerializer.
 */
@Serializable
data class LimitTierDto(
    @SerialName("verification_level") val level: String? = null,
    @SerialName("daily_limit")             @Serializable(with = LenientDoubleSerializer::class) val dailyLimit: Double = 0.0,
    @SerialName("monthly_limit")           @Serializable(with = LenientDoubleSerializer::class) val monthlyLimit: Double = 0.0,
    @SerialName("single_transaction_limit") @Serializable(with = LenientDoubleSerializer::class) val singleLimit: Double = 0.0,
    val current: Boolean = false
)
