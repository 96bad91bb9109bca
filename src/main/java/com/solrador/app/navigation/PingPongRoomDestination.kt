package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.PingPongRoomScreen

/**
 * The menu state is not used: a match replaces this room, and back navigation needs none.
 */
internal class PingPongRoomDestination(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) {
    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        // Playing a match replaces this room with the route "pingpong/<matchId>", built from the id
        // this screen reports.
        PingPongRoomScreen(
            onBack = { mainScaffoldBack(navController) },
            onPlayMatch = { matchId -> mainScaffoldReplace(navController, "pingpong/{gameId}", "pingpong/$matchId") },
        )
    }
}
