/*
 * Wraps AgentScreen as a composable navigation route whose single callback, onBack, hands the held
 * NavHostController to mainScaffoldBack.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.account.AgentScreen

/**
 * Holds only the controller; every invoke builds the screen from it.
 */
internal class AgentRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        AgentScreen(
            onBack = { mainScaffoldBack(navController) },
        )
    }
}
