/*
 * Hosts the quiz screen and routes its back action through the controller's mainScaffoldBack.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.QuizScreen

/**
 * Same shape as the join-with-code destination: one controller and one back callback.
 */
internal class QuizDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) =
        QuizScreen(
            onBack = { navController.mainScaffoldBack() },
        )
}
