/*
 * Immutable user profile: identity and contact details, balance, points, optional team name and
 * logo, KYC status and member-since text.
 */
package com.solrador.domain.model

data class ProfileData(
    val username: String,
    val fullName: String,
    val email: String,
    val phone: String,
    val balance: Double,
    val points: Int,
    val teamLogo: String?,
    val teamName: String?,
    val kycStatus: String,
    val memberSince: String,
)
