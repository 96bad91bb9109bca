/*
 * Describes a user's agent state: commission rate type and value, bonus balance, accrued and
 * converted totals, referral code and link, referred members and activity.
 */
package com.solrador.domain.model

data class Agent(
    val isAgent: Boolean,
    val status: String,
    val rateType: String,
    val rateValue: Double,
    val bonusBalance: Double,
    val accruedTotal: Double,
    val convertedTotal: Double,
    val referralCode: String,
    val referralLink: String,
    val referredCount: Int,
    val referredMembers: List<AgentReferredMember>,
    val activity: List<AgentActivity>,
)
