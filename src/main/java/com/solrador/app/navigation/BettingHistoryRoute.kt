/*
 * Connects the betting-history screen to navigation. Back goes through mainScaffoldBack, and
 * opening an entry pushes a "betdetail/<value>" route through mainScaffoldPush.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.betting.BettingHistoryScreen

@Composable
fun AnimatedContentScope.BettingHistoryRoute(
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
    backStackEntry: NavBackStackEntry,
) {
    // The detail callback here is onOpenDetail, not onBetClick. It still builds the same
    // "betdetail/" route, with 7 becoming "betdetail/7".
    BettingHistoryScreen(
        onBack = { mainScaffoldBack(navController) },
        onOpenDetail = { mainScaffoldPush(navController, menuOpen, "betdetail/$it") },
    )
}
