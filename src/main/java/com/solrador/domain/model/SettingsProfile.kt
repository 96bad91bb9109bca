/*
 * Immutable profile settings; every field has a default, so it can be built with no arguments.
 */
package com.solrador.domain.model

data class SettingsProfile(
    val fullName: String = "",
    val email: String = "",
    val phone: String = "",
    val teamId: Int = 0,
    val preferredCurrency: String = "FC"
)
