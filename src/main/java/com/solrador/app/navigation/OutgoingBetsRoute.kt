/*
 * Connects the outgoing-bets screen to navigation. Back goes through mainScaffoldBack, and a
 * tapped bet pushes "betdetail/<value>" along with the caller's menuOpen state.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.betting.OutgoingBetsScreen

@Composable
fun AnimatedContentScope.OutgoingBetsRoute(
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
    backStackEntry: NavBackStackEntry,
) {
    // It shares the detail route with the other bet lists, so id 3 becomes "betdetail/3".
    OutgoingBetsScreen(
        onBack = { mainScaffoldBack(navController) },
        onBetClick = { mainScaffoldPush(navController, menuOpen, "betdetail/$it") },
    )
}
