/*
 * Supplies the composable content for the mini leaderboard, rendering MiniLeaderboardScreen with a
 * back action via mainScaffoldBack and a profile-opening action via mainScaffoldPush.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.MiniLeaderboardScreen

internal class MiniLeaderboardRouteContent(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) {
        val onBack: () -> Unit = { mainScaffoldBack(navController) }
        // Only positive user ids open a profile: uid 7 pushes "profile/7", while 0 or a negative
        // id makes the click do nothing.
        val onOpenProfile: (Int) -> Unit = { uid ->
            if (uid > 0) mainScaffoldPush(navController, menuOpen, "profile/$uid")
        }
        MiniLeaderboardScreen(
            onBack = onBack,
            onOpenProfile = onOpenProfile
        )
    }
}
