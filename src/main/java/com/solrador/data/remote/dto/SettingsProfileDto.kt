/*
 * Carries a user's profile settings through kotlinx serialization, mapping the snake_case JSON
 * keys onto the Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to empty text, zero ids or "FC".
 */
@Serializable
data class SettingsProfileDto(
    @SerialName("full_name")              val fullName:           String  = "",
    val email:                            String  = "",
    val phone:                            String  = "",
    @SerialName("team_id")               val teamId:             Int     = 0,
    @SerialName("preferred_currency_id") val preferredCurrencyId: Int    = 0,
    @SerialName("preferred_currency")    val preferredCurrency:   String = "FC",
)
