/*
 * Shows the grid game screen as a navigation destination, routing its only callback, back, through
 * mainScaffoldBack with the shared controller.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.GridGameScreen

internal class GridGameDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        GridGameScreen(
            onBack = { mainScaffoldBack(navController) },
        )
    }
}
