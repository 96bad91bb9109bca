/*
 * Declares suspending calls to load AppSettings, to save profile, currency and security settings,
 * and to change the password.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.AppSettings

interface SettingsRepository {
    suspend fun load(): Result<AppSettings>
    suspend fun saveProfile(fullName: String, email: String, phone: String, teamId: Int, currencyCode: String): Result<Unit>
    /**
     * saveCurrency takes a numeric currencyId, whereas saveProfile takes a currencyCode string.
     */
    suspend fun saveCurrency(currencyId: Int): Result<Unit>
    suspend fun saveSecurity(authMethod: String): Result<Unit>
    suspend fun changePassword(currentPassword: String, newPassword: String): Result<String>
}
