/*
 * Declares suspending calls for the notification feed and its read state, and for loading and
 * saving notification and privacy preferences.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.Notification
import com.solrador.domain.model.NotificationPrefs
import com.solrador.domain.model.PrivacySettings

interface NotificationRepository {
    /**
     * limit defaults to 50.
     */
    suspend fun feed(limit: Int = 50): Result<List<Notification>>
    suspend fun markRead(notificationId: Int): Result<Int>
    suspend fun markAllRead(): Result<Int>

    suspend fun prefs(): Result<NotificationPrefs>
    /**
     * Both save calls return a value of the type they take, which callers can use in place of the
     * one they sent.
     */
    suspend fun savePrefs(prefs: NotificationPrefs): Result<NotificationPrefs>
    suspend fun privacy(): Result<PrivacySettings>
    suspend fun savePrivacy(settings: PrivacySettings): Result<PrivacySettings>
}
