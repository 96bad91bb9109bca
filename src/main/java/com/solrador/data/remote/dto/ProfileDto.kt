/*
 * Holds the user profile record that kotlinx.serialization builds from JSON, mapping snake_case
 * keys such as full_name onto Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key that is absent from the JSON decodes to null, 0 or 0.0
 * instead of failing. The balance value is read through LenientDoubleSerializer.
 */
@Serializable
data class ProfileDto(
    val username: String? = null,
    @SerialName("full_name")  val fullName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    @Serializable(with = LenientDoubleSerializer::class) val balance: Double = 0.0,
    val points: Int = 0,
    @SerialName("team_logo")  val teamLogo: String? = null,
    @SerialName("team_name")  val teamName: String? = null,
    @SerialName("kyc_status") val kycStatus: String? = null,
    @SerialName("member_since") val memberSince: String? = null
)
