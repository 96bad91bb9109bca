/*
 * Supplies the composable content for the streak destination as a class implementing the
 * composable lambda type; it renders StreakScreen and routes its back action to mainScaffoldBack
 * with the held navController.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.StreakScreen

internal class StreakRouteContent(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) {
        val onBack: () -> Unit = { mainScaffoldBack(navController) }
        StreakScreen(onBack = onBack)
    }
}
