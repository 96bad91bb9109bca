/*
 * Exercises the OkHttp auth pieces with in-memory fakes. On a 401 the authenticator makes one
 * refresh-and-retry. If the refresh is revoked, it clears the store and publishes the epoch; on a
 * transient failure it keeps the tokens. It gives up on a 401 that already follows a retry, and
 * the interceptor adds a bearer header only when an access token is stored.
 */
package com.solrador.core.network

import com.solrador.core.datastore.TokenStore
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TokenAuthTest {
    /**
     * TokenStore held in memory: clear bumps the epoch, so the first clear yields 1, and a session
     * exists while a refresh token is held.
     */
    private class MemoryStore(var access: String?, var refresh: String?) : TokenStore {
        var epoch = 0L
        override suspend fun access() = access
        override suspend fun refresh() = refresh
        override suspend fun save(access: String, refresh: String) { this.access = access; this.refresh = refresh }
        override suspend fun clear() { access = null; refresh = null; epoch++ }
        override suspend fun hasSession() = refresh != null
        override suspend fun deviceId() = "device"
        override fun currentEpoch() = epoch
    }

    private class Refresher(val store: MemoryStore, val outcome: RefreshOutcome) : TokenRefresher {
        var calls = 0
        /**
         * Counts calls, and on REFRESHED saves the access token new so the authenticator's retry
         * can read it.
         */
        override fun refresh(): RefreshOutcome {
            calls++
            if (outcome == RefreshOutcome.REFRESHED) runBlocking { store.save("new", "r2") }
            return outcome
        }
    }

    private val telemetry = AuthTelemetry(OkHttpClient(), NetworkConfig("http://127.0.0.1:9/", false, "", emptyList(), false, false))

    private fun unauthorized(token: String?, prior: Response? = null): Response {
        val request = Request.Builder().url("http://127.0.0.1:9/native/token-me.php")
            .apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("")
            .body("".toResponseBody()).priorResponse(prior?.newBuilder()?.body(null)?.build()).build()
    }

    @Test fun refreshesOnceAndRetriesWithTheNewToken() {
        val store = MemoryStore("old", "r1")
        val refresher = Refresher(store, RefreshOutcome.REFRESHED)
        val retry = TokenAuthenticator(store, refresher, SessionInvalidator(), telemetry).authenticate(null, unauthorized("old"))
        assertEquals("Bearer new", retry?.header("Authorization"))
        assertEquals(1, refresher.calls)
    }

    @Test fun revokedRefreshClearsTheSessionAndSignalsItsEpoch() {
        val store = MemoryStore("old", "r1")
        val invalidator = SessionInvalidator()
        val retry = TokenAuthenticator(store, Refresher(store, RefreshOutcome.REVOKED), invalidator, telemetry)
            .authenticate(null, unauthorized("old"))
        assertNull(retry)
        assertNull(store.refresh)
        // The invalidator's replay cache holds the epoch as it is after the clear: 1.
        assertEquals(listOf(1L), invalidator.events.replayCache)
    }

    @Test fun transientFailureKeepsTokensAndAFailedRetryIsNotRetriedAgain() {
        val store = MemoryStore("old", "r1")
        val refresher = Refresher(store, RefreshOutcome.TRANSIENT)
        val auth = TokenAuthenticator(store, refresher, SessionInvalidator(), telemetry)
        assertNull(auth.authenticate(null, unauthorized("old")))
        assertEquals("r1", store.refresh)
        // A 401 whose prior response was also a 401 is a failed retry: no new refresh is made, so
        // calls stays at 1.
        assertNull(auth.authenticate(null, unauthorized("new", prior = unauthorized("old"))))
        assertEquals(1, refresher.calls)
    }

    @Test fun interceptorAddsTheHeaderOnlyWhenATokenIsStored() {
        fun sent(store: TokenStore): Request {
            var seen: Request? = null
            // The second interceptor records what AuthInterceptor passed on and answers 200
            // itself, so nothing is sent to the loopback address.
            OkHttpClient.Builder().addInterceptor(AuthInterceptor(store)).addInterceptor { chain ->
                seen = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                    .body("".toResponseBody()).build()
            }.build().newCall(Request.Builder().url("http://127.0.0.1:9/x").build()).execute().close()
            return seen!!
        }
        assertEquals("Bearer abc", sent(MemoryStore("abc", "r")).header("Authorization"))
        assertNull(sent(MemoryStore(null, null)).header("Authorization"))
    }
}
