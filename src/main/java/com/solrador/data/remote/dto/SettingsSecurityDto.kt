/*
 * Carries security settings decoded from JSON; absent keys default to password authentication with
 * both OTP and 2FA flags off.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SettingsSecurityDto(
    @SerialName("auth_method")       val authMethod:      String  = "password",
    @SerialName("global_allow_otp")  val globalAllowOtp:  Boolean = false,
    @SerialName("global_allow_2fa")  val globalAllow2fa:  Boolean = false,
)
