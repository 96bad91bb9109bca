/*
 * Implements the settings repository over a remote API, running each network call on the IO
 * dispatcher and returning a Result instead of throwing. load turns the nullable settings payload
 * into domain models, filling in defaults for any missing field. The three save methods share
 * post, which turns an (okay, message) pair into Success(Unit) or an Api error. changePassword
 * does the same inline but keeps the message as its success value. Any thrown exception becomes an
 * error through toAppError.
 */
package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.remote.api.SettingsApi
import com.solrador.data.remote.dto.ChangePasswordReq
import com.solrador.data.remote.dto.SaveCurrencyReq
import com.solrador.data.remote.dto.UpdateProfileReq
import com.solrador.data.remote.dto.UpdateSecurityReq
import com.solrador.data.remote.toAppError
import com.solrador.domain.model.AppSettings
import com.solrador.domain.model.CurrencyOption
import com.solrador.domain.model.SettingsProfile
import com.solrador.domain.model.SettingsSecurity
import com.solrador.domain.model.TeamOption
import com.solrador.domain.repository.SettingsRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

@Singleton
class SettingsRepositoryImpl @Inject constructor(
    private val api: SettingsApi,
    private val dispatchers: DispatcherProvider,
) : SettingsRepository {

    override suspend fun load(): Result<AppSettings> = withContext(dispatchers.io) {
        runCatching {
            // A missing settings object or section leaves every field at its fallback: a null p
            // gives blank profile strings, team 0, currency "FC", auth method "password", both
            // flags false and empty team and currency lists.
            val s = api.get(); val p = s.settings
            AppSettings(
                profile = SettingsProfile(p?.profile?.fullName ?: "", p?.profile?.email ?: "", p?.profile?.phone ?: "", p?.profile?.teamId ?: 0, p?.profile?.preferredCurrency ?: "FC"),
                security = SettingsSecurity(p?.security?.authMethod ?: "password", p?.security?.globalAllowOtp ?: false, p?.security?.globalAllow2fa ?: false),
                teams = p?.teams?.map { TeamOption(it.id, it.name) } ?: emptyList(),
                currencies = p?.currencies?.map { CurrencyOption(it.id, it.code, it.name) } ?: emptyList(),
            )
        }.fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
    }

    /**
     * The reply text prefers message over error, and if both are null the empty string reaches
     * post, which then substitutes its generic failure text.
     */
    override suspend fun saveProfile(fullName: String, email: String, phone: String, teamId: Int, currencyCode: String): Result<Unit> =
        post { val r = api.updateProfile(UpdateProfileReq(fullName, email, phone, teamId, currencyCode)); r.okay to (r.message ?: r.error ?: "") }

    override suspend fun saveSecurity(authMethod: String): Result<Unit> =
        post { val r = api.updateSecurity(UpdateSecurityReq(authMethod = authMethod)); r.okay to (r.message ?: r.error ?: "") }

    override suspend fun saveCurrency(currencyId: Int): Result<Unit> =
        post { val r = api.saveCurrency(SaveCurrencyReq(currencyId)); r.okay to (r.message ?: r.error ?: "") }

    /**
     * Unlike post, success carries the server text, defaulting to "Password changed" when blank; a
     * false okay with a null message and error "bad" yields Api("bad").
     */
    override suspend fun changePassword(currentPassword: String, newPassword: String): Result<String> = withContext(dispatchers.io) {
        runCatching { val r = api.changePassword(ChangePasswordReq(currentPassword, newPassword)); r.okay to (r.message ?: r.error ?: "") }.fold(
            { (ok, msg) -> if (ok) Result.Success(msg.ifBlank { "Password changed" }) else Result.Error(AppError.Api(msg.ifBlank { "Could not change password" })) },
            { Result.Error(it.toAppError()) },
        )
    }

    // Runs a call returning (ok, message) on the IO dispatcher and maps it to a Result.
    private suspend fun post(block: suspend () -> Pair<Boolean, String>): Result<Unit> = withContext(dispatchers.io) {
        runCatching { block() }.fold(
            { (ok, msg) -> if (ok) Result.Success(Unit) else Result.Error(AppError.Api(msg.ifBlank { "Could not save" })) },
            { Result.Error(it.toAppError()) },
        )
    }
}
