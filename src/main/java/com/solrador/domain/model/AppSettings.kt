/*
 * Bundles profile, security, team and currency settings, and every field has a default, so
 * AppSettings() needs no arguments.
 */
package com.solrador.domain.model

data class AppSettings(
    val profile: SettingsProfile = SettingsProfile(),
    val security: SettingsSecurity = SettingsSecurity(),
    val teams: List<TeamOption> = emptyList(),
    val currencies: List<CurrencyOption> = emptyList()
)
