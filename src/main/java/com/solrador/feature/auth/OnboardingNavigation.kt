package com.solrador.feature.auth

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

/**
 * Onboarding wizard graph. [onComplete] is passed to the onboarding screen;
 * going back pops the back stack.
 */
fun NavGraphBuilder.onboardingGraph(
    navController: NavController,
    onComplete: () -> Unit,
) {
    // Navigating to GRAPH opens ROOT, because ROOT is the start destination.
    navigation(startDestination = OnboardingRoutes.ROOT, route = OnboardingRoutes.GRAPH) {
        composable(OnboardingRoutes.ROOT) {
            // Back pops only the top entry, which leaves the graph because ROOT is its only
            // destination.
            OnboardingScreen(
                onComplete = onComplete,
                onSkip = { navController.popBackStack() },
            )
        }
    }
}
