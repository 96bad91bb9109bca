package com.solrador.app.navigation

import android.net.Uri

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.betting.JoinChallengeScreen

internal class JoinChallengeRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Any missing argument falls back to 0 or an empty string rather than failing, so the
        // screen opens even with no arguments.
        val a = entry.arguments
        // Team and league names are Uri-decoded; the three odds strings are passed through as they
        // are.
        JoinChallengeScreen(
            cid            = a?.getInt("cid") ?: 0,
            bet            = a?.getInt("bet") ?: 0,
            homeTeam       = Uri.decode(a?.getString("ta") ?: ""),
            awayTeam       = Uri.decode(a?.getString("tb") ?: ""),
            oddsHome       = a?.getString("oh") ?: "",
            oddsAway       = a?.getString("oa") ?: "",
            oddsDraw       = a?.getString("od") ?: "",
            leagueA        = Uri.decode(a?.getString("la") ?: ""),
            leagueB        = Uri.decode(a?.getString("lb") ?: ""),
            onBack         = { navController.mainScaffoldBack() },
        )
    }
}
