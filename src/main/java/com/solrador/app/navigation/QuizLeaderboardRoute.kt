/*
 * Routes to the quiz leaderboard, whose only action is back through mainScaffoldBack. Unlike the
 * bet routes, it takes no menu state and pushes nothing.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.games.QuizLeaderboardScreen

@Composable
fun AnimatedContentScope.QuizLeaderboardRoute(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    QuizLeaderboardScreen(onBack = { mainScaffoldBack(navController) })
}
