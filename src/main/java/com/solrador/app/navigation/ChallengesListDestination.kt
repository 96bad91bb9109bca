/*
 * Turns the challenges list screen into a composable destination: back goes through
 * mainScaffoldBack, and a chosen challenge pushes a join route through mainScaffoldPush with the
 * controller and menu state it was built with.
 */
package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.dashboard.ChallengesListScreen

/**
 * Both constructor values come from the caller, so the menu-open state is shared with it.
 */
internal class ChallengesListDestination(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Missing odds or logos become empty query values, so a challenge with id 7 and no draw odds
     * gives join/7/...&od=&...; Uri.encode turns a space in a team name into %20.
     */
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Challenge cards open the join route, passing the odds and team logos along.
        ChallengesListScreen(
            onBack = { mainScaffoldBack(navController) },
            onOpenBet = { c ->
                val oh = c.oddsHome ?: ""
                val oa = c.oddsAway ?: ""
                val od = c.oddsDraw ?: ""
                val la = Uri.encode(c.teamALogo ?: "")
                val lb = Uri.encode(c.teamBLogo ?: "")
                mainScaffoldPush(
                    navController, menuOpen,
                    "join/${c.id}/${Uri.encode(c.teamA)}/${Uri.encode(c.teamB)}?oh=$oh&oa=$oa&od=$od&la=$la&lb=$lb",
                )
            },
        )
    }
}
