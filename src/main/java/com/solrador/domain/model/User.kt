/*
 * Holds one user's account details, balances, points, currency settings, team and verification
 * state as read-only values.
 */
package com.solrador.domain.model

/**
 * Bonus balance defaults to zero and the three currency fields default to null, so callers may
 * omit them.
 */
data class User(
    val id: Int,
    val username: String,
    val email: String,
    val fullName: String?,
    val balance: Double,
    val bonusBalance: Double = 0.0,
    val points: Int,
    val preferredCurrency: String? = null,
    val currencySymbol: String? = null,
    val exchangeRate: Double? = null,
    val favoriteTeam: String?,
    val teamId: Int?,
    val teamLogo: String?,
    val emailVerified: Boolean,
    val kycStatus: String,
)
