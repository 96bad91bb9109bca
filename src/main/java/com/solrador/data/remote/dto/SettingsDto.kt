/*
 * Holds the settings payload: profile, security, and the team and currency option lists.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Defaults let kotlinx.serialization decode a payload that omits any of these keys.
 */
@Serializable
data class SettingsDto(
    val profile: SettingsProfileDto = SettingsProfileDto(),
    val security: SettingsSecurityDto = SettingsSecurityDto(),
    val teams: List<TeamOptionDto> = emptyList(),
    val currencies: List<CurrencyOptionDto> = emptyList(),
)
