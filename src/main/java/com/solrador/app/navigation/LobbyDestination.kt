/*
 * Wraps the lobby screen as a composable destination: back goes through mainScaffoldBack, while
 * bet, quiz and free-form route requests all go through mainScaffoldPush with the shared menu
 * state.
 */
package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.leagues.LobbyScreen

internal class LobbyDestination(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * onOpenRoute forwards the screen's route string unchanged, while the bet route encodes only
     * the team names, so cid 3 with bet 9 gives join/3/<teamA>/<teamB>?bet=9.
     */
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Lobby cards open the join route for the selected challenge and bet.
        LobbyScreen(
            onBack = { mainScaffoldBack(navController) },
            onOpenBet = { cid, betId, ta, tb ->
                mainScaffoldPush(navController, menuOpen, "join/${cid}/${Uri.encode(ta)}/${Uri.encode(tb)}?bet=$betId")
            },
            onOpenQuiz = { mainScaffoldPush(navController, menuOpen, "quiz") },
            onOpenRoute = { route -> mainScaffoldPush(navController, menuOpen, route) },
        )
    }
}
