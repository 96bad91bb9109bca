/*
 * Shows the match center, passing the entry's "home" and "away" arguments as team names and "hl"
 * and "al" as logos, with a back callback.
 */
package com.solrador.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.livescore.MatchCenterScreen

@Composable
internal fun MatchCenterRoute(entry: NavBackStackEntry, navController: NavHostController) {
    // Missing arguments become empty strings, so the screen never receives null.
    val home = entry.arguments?.getString("home").orEmpty()
    val away = entry.arguments?.getString("away").orEmpty()
    val hl = entry.arguments?.getString("hl").orEmpty()
    val al = entry.arguments?.getString("al").orEmpty()
    val close = remember(navController) { { mainScaffoldBack(navController) } }
    MatchCenterScreen(homeName = home, awayName = away, homeLogo = hl, awayLogo = al, onBack = close)
}
