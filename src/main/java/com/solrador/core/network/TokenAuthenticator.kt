package com.solrador.core.network

import com.solrador.core.datastore.TokenStore
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Single-flight token refresh on 401.
 *
 * - Synchronized → only ONE refresh runs; other 401s reuse its result.
 * - Re-reads the token first → a sibling may have already refreshed.
 * - Max-2 retry guard → no infinite loop.
 * - Outcome-aware → only a DEFINITIVE revocation triggers a hard logout;
 *   transient failures keep tokens and simply fail the request.
 */
class TokenAuthenticator @Inject constructor(
    private val tokenStore: TokenStore,
    private val refresher: TokenRefresher,
    private val sessionInvalidator: SessionInvalidator,
    private val telemetry: AuthTelemetry,
) : Authenticator {

    /**
     * Returning null hands the 401 back to the caller; returning a request makes OkHttp retry it.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // Max-2 retry guard.
        if (responseCount(response) >= 2) return null

        // The lock is this instance, so refreshes run single-flight only while one authenticator
        // instance is shared across calls.
        synchronized(this) {
            // Capture the session epoch at the START — before any network call.
            // Used later to prevent a stale/cancelled 401 from wiping a NEW session.
            val epochAtStart = tokenStore.currentEpoch()
            // This is null when the failed request carried no header, so any stored non-blank
            // token counts as newer and is retried.
            val usedToken = response.request.header("Authorization")?.removePrefix("Bearer ")?.trim()
            val current = runBlocking { tokenStore.access() }

            // Another thread already refreshed while we waited → just retry.
            if (!current.isNullOrBlank() && current != usedToken) {
                return response.request.newBuilder()
                    .header("Authorization", "Bearer $current").build()
            }

            return when (refresher.refresh()) {
                RefreshOutcome.REFRESHED -> {
                    // If the store is empty even after REFRESHED, give up and return the 401.
                    val newToken = runBlocking { tokenStore.access() } ?: return null
                    response.request.newBuilder()
                        .header("Authorization", "Bearer $newToken").build()
                }
                RefreshOutcome.REVOKED -> {
                    val endpoint = response.request.url.encodedPath
                    // Only wipe if we are STILL in the same session. If the epoch moved
                    // (sign-out/sign-in happened) this 401/rotation belongs to a DEAD
                    // session — must NOT destroy the newly signed-in user's tokens.
                    if (tokenStore.currentEpoch() == epochAtStart) {
                        runBlocking { tokenStore.clear() }
                        telemetry.log(
                            "hard_logout",
                            "reason=REVOKED endpoint=$endpoint epoch=$epochAtStart active=${!usedToken.isNullOrBlank()}",
                        )
                        // Reads the epoch again after clear() instead of reusing epochAtStart.
                        sessionInvalidator.invalidate(tokenStore.currentEpoch())
                    } else {
                        telemetry.log(
                            "stale_401_ignored",
                            "endpoint=$endpoint epoch=$epochAtStart now=${tokenStore.currentEpoch()}",
                        )
                    }
                    null
                }
                // Transient: keep tokens, keep the session, just return the 401.
                RefreshOutcome.TRANSIENT -> null
            }
        }
    }

    /**
     * Counts this response plus every priorResponse. A first 401 gives 1 and a 401 on the retry
     * gives 2, so only one retry is attempted.
     */
    private fun responseCount(response: Response): Int {
        var result = 1
        var r: Response? = response
        while (r?.priorResponse != null) { result++; r = r.priorResponse }
        return result
    }
}
