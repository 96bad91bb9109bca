/*
 * Turns the challenge destination's back-stack arguments into the join-challenge screen's
 * parameters and sends its back action to mainScaffoldBack.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.betting.JoinChallengeScreen

internal class JoinChallengeRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // With no arguments bundle, every number falls back to 0 and every string to empty, so the
        // screen still opens. With a bundle, a missing key reads as 0 from getInt, and as null
        // from getString, which then becomes empty.
        val a = entry.arguments
        // Navigation has already decoded the team names and logos; every argument is passed
        // through as it is.
        JoinChallengeScreen(
            cid            = a?.getInt("cid") ?: 0,
            bet            = a?.getInt("bet") ?: 0,
            homeTeam       = a?.getString("ta") ?: "",
            awayTeam       = a?.getString("tb") ?: "",
            oddsHome       = a?.getString("oh") ?: "",
            oddsAway       = a?.getString("oa") ?: "",
            oddsDraw       = a?.getString("od") ?: "",
            leagueA        = a?.getString("la") ?: "",
            leagueB        = a?.getString("lb") ?: "",
            onBack         = { navController.mainScaffoldBack() },
        )
    }
}
