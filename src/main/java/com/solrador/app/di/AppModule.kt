package com.solrador.app.di

import com.solrador.app.BuildConfig
import com.solrador.core.network.NetworkConfig
import com.solrador.core.ui.AssetUrls
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object AppModule {

    /**
     * The backend comes from the build, unless the system property `solrador.api.base` points the
     * app at another server (the stand-in backend on this machine, for example).
     */
    @Provides
    @Singleton
    fun provideNetworkConfig(): NetworkConfig {
        val apiBase = System.getProperty("solrador.api.base")?.takeIf { it.isNotBlank() } ?: BuildConfig.API_BASE
        AssetUrls.base = apiBase.substringBefore("/backend/").trimEnd('/') + "/"
        return NetworkConfig(
            apiBase = apiBase,
            pinningEnabled = BuildConfig.CERT_PINNING_ENABLED,
            certHost = BuildConfig.CERT_HOST,
            pins = listOf(BuildConfig.CERT_PIN_PRIMARY, BuildConfig.CERT_PIN_BACKUP),
            enableLogging = BuildConfig.DEBUG,
            logBodies = BuildConfig.LOG_HTTP_BODIES,
        )
    }
}
