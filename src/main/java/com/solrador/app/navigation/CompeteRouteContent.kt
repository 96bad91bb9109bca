/*
 * Supplies the composable content for the compete hub, rendering CompeteScreen with one callback
 * per destination. Each callback calls mainScaffoldPush with the same navController and menuOpen
 * state and a fixed or game-supplied route. Opening a game first records it through appViewModel.
 * The set of new-game keys comes from the seenNewGames state.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.app.AppViewModel
import com.solrador.feature.leagues.CompeteScreen

internal class CompeteRouteContent(
    private val menuOpen: MutableState<Boolean>,
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
    private val seenNewGames: State<Set<String>>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) {
        val onLobby: () -> Unit = { mainScaffoldPush(navController, menuOpen, "lobby") }
        val onLeagues: () -> Unit = { mainScaffoldPush(navController, menuOpen, "leagues") }
        val onMyLeagues: () -> Unit = { mainScaffoldPush(navController, menuOpen, "myleagues") }
        // The route string is used twice: as the key given to markGameSeen, then as the
        // destination given to mainScaffoldPush.
        val onOpenGame: (String) -> Unit = { route ->
            appViewModel.markGameSeen(route)
            mainScaffoldPush(navController, menuOpen, route)
        }
        val onCommunity: () -> Unit = { mainScaffoldPush(navController, menuOpen, "community") }
        CompeteScreen(
            onLobby = onLobby,
            onLeagues = onLeagues,
            onMyLeagues = onMyLeagues,
            onOpenGame = onOpenGame,
            onCommunity = onCommunity,
            newGameKeys = seenNewGames.value
        )
    }
}
