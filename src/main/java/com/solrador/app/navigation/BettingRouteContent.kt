/*
 * Supplies the composable content for the betting destination, rendering BettingScreen and turning
 * a request to open a bet into a mainScaffoldPush call that also carries the shared menuOpen
 * state.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.betting.BettingScreen

internal class BettingRouteContent(
    private val menuOpen: MutableState<Boolean>,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) {
        // The bet id is formatted into the route, so id 42 gives "betdetail/42".
        val onOpenBet: (Int) -> Unit = { id ->
            mainScaffoldPush(navController, menuOpen, "betdetail/$id")
        }
        BettingScreen(onOpenDetail = onOpenBet)
    }
}
