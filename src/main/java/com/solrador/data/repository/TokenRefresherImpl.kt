/*
 * Implements TokenRefresher: sends the stored refresh token and device ID to the auth API, saves a
 * returned token pair and maps the result or failure to a RefreshOutcome. Callers block while a
 * shared mutex runs one refresh at a time, each reading the store only after locking.
 */
package com.solrador.data.repository

import com.solrador.core.datastore.TokenStore
import com.solrador.core.network.RefreshOutcome
import com.solrador.core.network.TokenRefresher
import com.solrador.data.remote.api.AuthApi
import com.solrador.data.remote.dto.RefreshRequestDto
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException

/** Exchanges the stored refresh token for a new token pair, one refresh at a time. */
@Singleton
class TokenRefresherImpl @Inject constructor(
    private val authApi: AuthApi,
    private val tokenStore: TokenStore,
) : TokenRefresher {

    /**
     * Shared by every call on this singleton.
     */
    private val mutex = Mutex()

    @Throws(InterruptedException::class)
    override fun refresh(): RefreshOutcome = runBlocking {
        mutex.withLock {
            // No stored refresh token means REVOKED, without a network call.
            val refreshToken = tokenStore.refresh() ?: return@withLock RefreshOutcome.REVOKED
            try {
                val deviceId = tokenStore.deviceId()
                val resp = authApi.refresh(RefreshRequestDto(refreshToken, deviceId))
                val access = resp.data?.access
                val refresh = resp.data?.refresh
                // Success also needs both tokens; a null refresh token gives REVOKED and leaves
                // the store unchanged.
                if (resp.success && access != null && refresh != null) {
                    tokenStore.save(access, refresh)
                    RefreshOutcome.REFRESHED
                } else {
                    RefreshOutcome.REVOKED
                }
            } catch (e: HttpException) {
                // 401/403 mean the refresh token was rejected; other codes are treated as transient.
                when (e.code()) {
                    401, 403 -> RefreshOutcome.REVOKED
                    else -> RefreshOutcome.TRANSIENT
                }
            } catch (e: IOException) {
                RefreshOutcome.TRANSIENT // network failure
            } catch (e: Exception) {
                // Any other exception also maps to TRANSIENT instead of escaping refresh.
                RefreshOutcome.TRANSIENT
            }
        }
    }
}
