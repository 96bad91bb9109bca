/*
 * Immutable snapshot of the settings screen, starting out loading with default settings.
 */
package com.solrador.feature.account

import com.solrador.domain.model.AppSettings

data class SettingsUiState(
    val loading: Boolean = true,
    val data: AppSettings = AppSettings(),
    val saving: Boolean = false,
    val message: String? = null,
)
