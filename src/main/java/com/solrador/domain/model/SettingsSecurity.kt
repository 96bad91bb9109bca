/*
 * Immutable security settings that default to method "password" with OTP and 2FA off.
 */
package com.solrador.domain.model

data class SettingsSecurity(
    val authMethod: String = "password",
    val allowOtp: Boolean = false,
    val allow2fa: Boolean = false
)
