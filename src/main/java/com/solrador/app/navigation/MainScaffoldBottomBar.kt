package com.solrador.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

@Composable
internal fun MainScaffoldBottomBar(
    currentRoute: String,
    navController: NavHostController
) {
    // The dice game is shown without the bottom bar.
    if (currentRoute != "dice/{gameId}") {
        // Keyed on navController so the same lambda is kept across recompositions while the
        // controller is unchanged.
        val onTabSelected: (TopTab) -> Unit = remember(navController) {
            { tab ->
                navController.navigate(tab.route) {
                    // Pops back to the graph's start destination but keeps it, so tab switches
                    // never stack up behind each other. Like goto, each tab's stack is saved and
                    // restored, but the menu is not closed (its overlay covers the bar while open).
                    popUpTo(navController.graph.findStartDestination().id) {
                        inclusive = false
                        saveState = true
                    }
                    // Reselecting the current tab reuses its entry instead of pushing a duplicate.
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
        GlassBottomBar(currentRoute = currentRoute, onSelect = onTabSelected)
    }
}
