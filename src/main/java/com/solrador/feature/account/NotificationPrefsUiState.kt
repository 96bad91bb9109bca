/*
 * Immutable view-model state: a loading flag that starts true, plus default notification and
 * privacy settings.
 */
package com.solrador.feature.account

import com.solrador.domain.model.NotificationPrefs
import com.solrador.domain.model.PrivacySettings

data class NotificationPrefsUiState(
    val loading: Boolean = true,
    val prefs: NotificationPrefs = NotificationPrefs(),
    val privacy: PrivacySettings = PrivacySettings(),
)
