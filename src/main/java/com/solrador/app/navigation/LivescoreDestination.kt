package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.livescore.LivescoreScreen

internal class LivescoreDestination(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This builds the same matchcenter route as NextGoalDestination. Change both together so
        // the two screens keep sending the same keys.
        LivescoreScreen(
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
