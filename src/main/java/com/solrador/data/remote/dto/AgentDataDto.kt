/*
 * Holds the agent referral and bonus payload as decoded by kotlinx.serialization, mapping
 * snake_case JSON keys onto Kotlin properties and routing the agent flag and the four monetary
 * amounts through the named lenient serializers.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to false, 0, null or an empty list;
 * referredCount uses the standard Int decoder.
 */
@Serializable
data class AgentDataDto(
    @SerialName("is_agent") @Serializable(LenientBooleanSerializer::class) val isAgent: Boolean = false,
    val status: String? = null,
    @SerialName("rate_type")        val rateType: String? = null,
    @SerialName("rate_value") @Serializable(LenientDoubleSerializer::class)  val rateValue: Double = 0.0,
    @SerialName("bonus_balance") @Serializable(LenientDoubleSerializer::class) val bonusBalance: Double = 0.0,
    @SerialName("accrued_total") @Serializable(LenientDoubleSerializer::class) val accruedTotal: Double = 0.0,
    @SerialName("converted_total") @Serializable(LenientDoubleSerializer::class) val convertedTotal: Double = 0.0,
    @SerialName("referral_code") val referralCode: String? = null,
    @SerialName("referral_link") val referralLink: String? = null,
    @SerialName("referred_count") val referredCount: Int = 0,
    @SerialName("referred_members") val referredMembers: List<AgentReferredMemberDto> = emptyList(),
    val activity: List<AgentActivityDto> = emptyList()
)
