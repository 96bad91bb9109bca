/*
 * Holds one league as shown on a card: its text, images, entry terms, member count and join state.
 */
package com.solrador.domain.model

/**
 * betRange defaults to null and rewardTiers to an empty list, so callers may leave them out.
 */
data class LeagueCard(
    val id: Int,
    val name: String,
    val description: String,
    val iconUrl: String?,
    val bannerUrl: String?,
    val status: String,
    val entryFee: String,
    val targetPoints: Int,
    val members: Int,
    val prizePool: String,
    val canJoin: Boolean,
    val joinDisabledReason: String?,
    val userJoined: Boolean,
    val betRange: String? = null,
    val rewardTiers: List<RewardTier> = emptyList(),
)
