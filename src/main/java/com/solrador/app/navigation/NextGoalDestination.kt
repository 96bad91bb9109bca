/*
 * Wraps the next-goal screen as a composable destination that goes back with mainScaffoldBack and
 * opens a match through mainScaffoldPush.
 */
package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.NextGoalScreen

internal class NextGoalDestination(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // No league argument is sent here, and missing logos become empty values; all four strings
        // are Uri-encoded, so event 42 with no logos gives
        // matchcenter/42?home=...&away=...&hl=&al=.
        NextGoalScreen(
            onBack = { mainScaffoldBack(navController) },
            onOpenMatch = { eventId, home, away, hl, al ->
                mainScaffoldPush(
                    navController, menuOpen,
                    "matchcenter/$eventId?home=${Uri.encode(home)}&away=${Uri.encode(away)}&hl=${Uri.encode(hl ?: "")}&al=${Uri.encode(al ?: "")}",
                )
            },
        )
    }
}
