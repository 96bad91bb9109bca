/*
 * Maps one league entry from a JSON payload onto a Kotlin model, with each snake_case key renamed
 * by SerialName to a shorter property name. The model carries the league's identity, status, fee
 * and prize amounts, membership flags, image URLs and a nested list of RewardTierDto reward tiers,
 * so a single decode yields the whole card.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a key absent from the JSON takes that value instead of failing
 * the decode; for example, a payload without "reward_tiers" or "can_join" yields an empty list and
 * false.
 */
@Serializable
data class LeagueCardDto(
    @SerialName("league_id") val id: Int = 0,
    @SerialName("league_name") val name: String? = null,
    val description: String? = null,
    val status: String? = null,
    // Amounts are kept as raw JsonElement rather than a fixed numeric type.
    @SerialName("entry_fee") val entryFee: JsonElement? = null,
    @SerialName("entry_fee_formatted") val entryFeeFormatted: String? = null,
    @SerialName("target_points") val targetPoints: Int = 0,
    @SerialName("total_users") val totalUsers: Int = 0,
    @SerialName("total_prize_pool") val totalPrizePool: JsonElement? = null,

    // Decoded leniently through LenientBooleanSerializer.
    @SerialName("can_join")
    @kotlinx.serialization.Serializable(with = LenientBooleanSerializer::class)
    val canJoin: Boolean = false,
    @SerialName("join_disabled_reason") val joinDisabledReason: String? = null,
    @SerialName("user_joined")
    @kotlinx.serialization.Serializable(with = LenientBooleanSerializer::class)
    val userJoined: Boolean = false,
    @SerialName("league_icon_url") val iconUrl: String? = null,
    @SerialName("league_banner_url") val bannerUrl: String? = null,
    @SerialName("bet_range_display") val betRange: String? = null,
    @SerialName("reward_tiers") val rewardTiers: List<RewardTierDto> = emptyList(),
)
