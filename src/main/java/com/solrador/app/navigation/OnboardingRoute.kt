/*
 * Shows OnboardingScreen and treats completing and skipping alike: neither pushes a new route, and
 * both just call mainScaffoldBack with the held controller.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.auth.OnboardingScreen

internal class OnboardingRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        OnboardingScreen(
            onComplete = { mainScaffoldBack(navController) },
            onSkip = { mainScaffoldBack(navController) },
        )
    }
}
