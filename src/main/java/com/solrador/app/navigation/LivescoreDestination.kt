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
        // The screen sends no team logos, so hl and al keep their "" defaults; its league goes to
        // the league argument when numeric (0 otherwise), and its start value has no route argument.
        LivescoreScreen(
            onBack = { mainScaffoldBack(navController) },
            onOpenMatch = { eventId, home, away, leagueId, _ ->
                mainScaffoldPush(
                    navController, menuOpen,
                    "matchcenter/$eventId?league=${leagueId?.toIntOrNull() ?: 0}&home=${Uri.encode(home)}&away=${Uri.encode(away)}",
                )
            },
        )
    }
}
