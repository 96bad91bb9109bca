package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.PingPongRoomScreen

/**
 * The menu state is held only to pass on when pushing a match; back navigation does not use it.
 */
internal class PingPongRoomDestination(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) {
    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        // Playing a match pushes the route "pingpong/<matchId>", built from the id this screen
        // reports.
        PingPongRoomScreen(
            onBack = { mainScaffoldBack(navController) },
            onPlayMatch = { matchId -> mainScaffoldPush(navController, menuOpen, "pingpong/$matchId") },
        )
    }
}
