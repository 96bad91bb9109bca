/*
 * Connects the incoming-bets screen to navigation. Back goes through mainScaffoldBack, and a
 * tapped bet pushes "betdetail/<value>" together with the caller's menuOpen state.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.betting.IncomingBetsScreen

@Composable
fun AnimatedContentScope.IncomingBetsRoute(
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
    backStackEntry: NavBackStackEntry,
) {
    // The bet detail route is the same one used by the other bet lists. For example, id 15 gives
    // "betdetail/15".
    IncomingBetsScreen(
        onBack = { mainScaffoldBack(navController) },
        onBetClick = { mainScaffoldPush(navController, menuOpen, "betdetail/$it") },
    )
}
