/*
 * Holds referral program data decoded with kotlinx.serialization; the flag, counts and amounts go
 * through custom serializers, and snake_case JSON keys map to camelCase properties through
 * SerialName.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that lacks any key still decodes, giving false, null,
 * 0 or 0.0 for that field.
 */
@Serializable
data class ReferralDataDto(
    @Serializable(with = LenientBooleanSerializer::class) val enabled:        Boolean = false,
    val code:          String? = null,
    val link:          String? = null,
    @SerialName("referred_count")  @Serializable(with = LenientIntSerializer::class)    val referredCount:  Int    = 0,
    @SerialName("rewarded_count")  @Serializable(with = LenientIntSerializer::class)    val rewardedCount:  Int    = 0,
    @Serializable(with = LenientDoubleSerializer::class)    val earned:          Double = 0.0,
    @SerialName("reward_each") @Serializable(with = LenientDoubleSerializer::class)    val rewardEach:     Double = 0.0,
    @SerialName("min_deposit") @Serializable(with = LenientDoubleSerializer::class)    val minDeposit:     Double = 0.0,
    @SerialName("min_games")   @Serializable(with = LenientIntSerializer::class)    val minGames:       Int    = 0,
)
