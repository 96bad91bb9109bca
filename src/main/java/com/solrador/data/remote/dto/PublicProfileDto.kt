/*
 * Holds a user's public profile as decoded by kotlinx.serialization, mapping snake_case JSON keys
 * onto Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys still decode: numbers become 0, limited becomes
 * false, and text fields become null.
 */
@Serializable
data class PublicProfileDto(
    @SerialName("user_id") val userId: Int = 0,
    val username: String? = null,
    @SerialName("full_name") val fullName: String? = null,
    @SerialName("team_logo") val teamLogo: String? = null,
    @SerialName("team_name") val teamName: String? = null,
    @SerialName("member_since") val memberSince: String? = null,
    @SerialName("kyc_status") val kycStatus: String? = null,
    val points: Int = 0,
    val limited: Boolean = false,
)
