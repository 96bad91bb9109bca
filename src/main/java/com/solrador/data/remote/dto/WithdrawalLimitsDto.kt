package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ─── KYC / withdrawal limits ───────────────────────────────────────────────────
@Serializable
data class WithdrawalLimitsDto(
    @SerialName("daily_limit")
    @Serializable(with = LenientDoubleSerializer::class)
    val dailyLimit: Double = 0.0,
    @SerialName("monthly_limit")
    @Serializable(with = LenientDoubleSerializer::class)
    val monthlyLimit: Double = 0.0,
    @SerialName("single_transaction_limit")
    @Serializable(with = LenientDoubleSerializer::class)
    val singleLimit: Double = 0.0,
    @SerialName("verification_level")
    val level: String? = null,
    @SerialName("kyc_status")
    val kycStatus: String? = null,
    val tiers: List<LimitTierDto> = emptyList()
)
