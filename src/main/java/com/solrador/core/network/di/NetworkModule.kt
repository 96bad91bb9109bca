/*
 * Dagger module that builds one shared Json format, two OkHttpClients qualified "plain" and
 * "authed", and a Retrofit instance on top of each. Both clients get the same logging, certificate
 * pinning and timeouts. The "authed" client also runs AuthInterceptor and TokenAuthenticator. Both
 * Retrofit instances use config.apiBase and the shared Json converter, so they differ only in the
 * client underneath.
 */
package com.solrador.core.network.di

import com.solrador.core.network.AuthInterceptor
import com.solrador.core.network.CertificatePinnerFactory
import com.solrador.core.network.NetworkConfig
import com.solrador.core.network.TokenAuthenticator
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

// Provides the JSON format, the HTTP clients and the Retrofit instances. The
// base URL comes from NetworkConfig.
@Module
object NetworkModule {

    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        ignoreUnknownKeys = true     // resilient to API adding fields
        // Unknown enum values, and nulls sent for non-null properties that have defaults, decode
        // to the default. With explicitNulls off, null properties are left out when encoding.
        coerceInputValues = true
        isLenient = true
        explicitNulls = false
        encodeDefaults = true
    }

    private fun logging(config: NetworkConfig) =
        HttpLoggingInterceptor().apply {
            // Order matters: with enableLogging false the level is NONE even if logBodies is true.
            level = when {
                !config.enableLogging -> HttpLoggingInterceptor.Level.NONE
                config.logBodies -> HttpLoggingInterceptor.Level.BODY
                else -> HttpLoggingInterceptor.Level.HEADERS
            }
            // Values of these headers are masked at both HEADERS and BODY levels.
            redactHeader("Authorization")
            redactHeader("Cookie")
        }

    // Certificate pinning — applied to BOTH clients (same host). A no-op when
    // pinning is disabled or no pins are configured.
    private fun OkHttpClient.Builder.applyPinning(config: NetworkConfig): OkHttpClient.Builder {
        // Both conditions are needed; enabled with an empty pin list falls back to ordinary
        // certificate validation.
        if (config.pinningEnabled && config.pins.isNotEmpty()) {
            certificatePinner(CertificatePinnerFactory.build(config.certHost, config.pins))
        }
        return this
    }

    // Mobile timeouts — longer than OkHttp defaults (10s) so spotty cellular
    // connections don't fail prematurely, and retry on connection failure.
    private fun OkHttpClient.Builder.appTimeouts(): OkHttpClient.Builder = apply {
        connectTimeout(20, TimeUnit.SECONDS)
        readTimeout(40, TimeUnit.SECONDS)
        writeTimeout(40, TimeUnit.SECONDS)
        // callTimeout bounds the whole call, including retries and redirects, so 60s caps the
        // total even though a connect plus a read can reach 60s alone.
        callTimeout(60, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
    }

    @Provides
    @Singleton
    @Named("plain")
    fun providePlainClient(config: NetworkConfig): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(logging(config))
            .applyPinning(config)
            .appTimeouts()
            .build()

    @Provides
    @Singleton
    @Named("authed")
    fun provideAuthedClient(
        config: NetworkConfig,
        authInterceptor: AuthInterceptor,
        authenticator: TokenAuthenticator,
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .authenticator(authenticator)
            .addInterceptor(logging(config))
            .applyPinning(config)
            .appTimeouts()
            .build()

    private fun retrofit(client: OkHttpClient, json: Json, config: NetworkConfig): Retrofit =
        Retrofit.Builder()
            .baseUrl(config.apiBase)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

    @Provides
    @Singleton
    @Named("plain")
    fun providePlainRetrofit(
        @Named("plain") client: OkHttpClient,
        json: Json,
        config: NetworkConfig,
    ): Retrofit = retrofit(client, json, config)

    @Provides
    @Singleton
    @Named("authed")
    fun provideAuthedRetrofit(
        @Named("authed") client: OkHttpClient,
        json: Json,
        config: NetworkConfig,
    ): Retrofit = retrofit(client, json, config)
}
