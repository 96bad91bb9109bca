/*
 * Connects the accepted-bets screen to navigation: back goes through mainScaffoldBack, and a
 * tapped bet becomes a "betdetail/<value>" route for mainScaffoldPush.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.betting.AcceptedBetsScreen

@Composable
fun AnimatedContentScope.AcceptedBetsRoute(
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
    backStackEntry: NavBackStackEntry,
) {
    // The id is interpolated into the route, so 42 yields "betdetail/42". The caller's menuOpen
    // state is handed along with each push.
    AcceptedBetsScreen(
        onBack = { mainScaffoldBack(navController) },
        onBetClick = { mainScaffoldPush(navController, menuOpen, "betdetail/$it") },
    )
}
