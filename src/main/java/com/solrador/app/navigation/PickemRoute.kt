/*
 * Shows PickemScreen wired only to go back, passing the held NavHostController to
 * mainScaffoldBack.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.PickemScreen

/**
 * Takes no menuOpen state, since nothing here calls mainScaffoldPush.
 */
internal class PickemRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PickemScreen(
            onBack = { mainScaffoldBack(navController) },
        )
    }
}
