/*
 * Holds one user's account record as kotlinx.serialization decodes it from JSON, mapping
 * snake_case keys to properties through SerialName. Every field except id, username and email has
 * a default, so an absent key still decodes, and the three money amounts are read through
 * LenientDoubleSerializer.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payload missing id, username or email fails to decode because those fields have no default.
 * Absent amounts become 0.0, except exchangeRate, which becomes null, and an absent kycStatus
 * becomes "unverified".
 */
@Serializable
data class UserDto(
    val id: Int,
    val username: String,
    val email: String,
    @SerialName("full_name") val fullName: String? = null,
    @Serializable(with = LenientDoubleSerializer::class)
    val balance: Double = 0.0,
    @SerialName("bonus_balance") @Serializable(with = LenientDoubleSerializer::class)
    val bonusBalance: Double = 0.0,
    val points: Int = 0,
    @SerialName("preferred_currency") val preferredCurrency: String? = null,
    @SerialName("currency_symbol") val currencySymbol: String? = null,
    @SerialName("exchange_rate") @Serializable(with = LenientDoubleSerializer::class)
    val exchangeRate: Double? = null,
    @SerialName("favorite_team") val favoriteTeam: String? = null,
    @SerialName("team_id") val teamId: Int? = null,
    @SerialName("team_logo") val teamLogo: String? = null,
    @SerialName("email_verified") val emailVerified: Boolean = false,
    @SerialName("kyc_status") val kycStatus: String = "unverified"
)
