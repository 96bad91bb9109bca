/*
 * Shows the duels screen for its navigation entry; its back action calls mainScaffoldBack on the
 * controller given at construction, and neither scope nor entry is read.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.games.DuelsScreen

internal class DuelsRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        DuelsScreen(onBack = { navController.mainScaffoldBack() })
    }
}
