package com.solrador.core.network

import com.solrador.core.datastore.TokenStore
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attaches the access token to every request. Uses [runBlocking] because OkHttp
 * interceptors are synchronous.
 */
class AuthInterceptor @Inject constructor(
    private val tokenStore: TokenStore,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Blocks the OkHttp calling thread until the store answers. A null or blank token sends
        // the original request with no Authorization header.
        val token = runBlocking { tokenStore.access() }
        val request = if (token.isNullOrBlank()) chain.request()
        else chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}
