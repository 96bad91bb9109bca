package com.solrador.app.navigation

import androidx.compose.runtime.Composable
import com.solrador.app.AppViewModel
import com.solrador.feature.auth.OnboardingScreen

/**
 * Shown while a signed-in user has not finished onboarding (no favourite team yet). Completing
 * reloads the user, and the app view model moves on once the user has a team; skipping moves on.
 */
@Composable
internal fun OnboardingGate(appViewModel: AppViewModel) {
    OnboardingScreen(
        onComplete = { appViewModel.refreshUser() },
        onSkip = { appViewModel.skipOnboarding() },
    )
}
