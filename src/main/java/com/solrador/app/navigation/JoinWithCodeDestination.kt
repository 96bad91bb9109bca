/*
 * Hosts the join-with-code screen, whose one action, going back, is handed to the controller's
 * mainScaffoldBack.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.betting.JoinWithCodeScreen

/**
 * Only the controller is kept, because back is the sole callback this screen takes.
 */
internal class JoinWithCodeDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) =
        JoinWithCodeScreen(
            onBack = { navController.mainScaffoldBack() },
        )
}
