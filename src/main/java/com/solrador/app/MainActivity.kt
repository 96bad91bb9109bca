package com.solrador.app

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solrador.app.navigation.DeepLinkBus
import com.solrador.app.navigation.FanBetApp
import com.solrador.app.navigation.parseDeepLink
import com.solrador.core.common.PendingReferral
import com.solrador.core.ui.theme.FanBetTheme

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var deepLinkBus: DeepLinkBus

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Capture a referral code from the `ref` query parameter of the launch URI.
        PendingReferral.set(intent?.data?.getQueryParameter("ref"))

        // Push-notification tap: FanBetMessagingService stashes a route string
        // in the intent extra. Deep links carry the equivalent URL in
        // intent.data. Submit whichever is present before setContent.
        val pushRoute = intent?.getStringExtra("deeplink_route")
            ?: parseDeepLink(intent?.data)
        if (savedInstanceState == null) deepLinkBus.submit(pushRoute)

        setContent {
            val appViewModel: AppViewModel = hiltViewModel()
            val themeMode by appViewModel.themeMode.collectAsStateWithLifecycle()
            FanBetTheme(themeMode = themeMode) { FanBetApp(appViewModel) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        PendingReferral.set(intent.data?.getQueryParameter("ref"))
        val route = intent.getStringExtra("deeplink_route") ?: parseDeepLink(intent.data)
        deepLinkBus.submit(route)
    }
}
