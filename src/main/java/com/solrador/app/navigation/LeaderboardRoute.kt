/*
 * Wires the leaderboard screen into navigation, turning back taps into the scaffold back helper
 * and league or profile taps into pushed routes.
 */
package com.solrador.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.solrador.feature.leagues.LeaderboardScreen

@Composable
internal fun LeaderboardRoute(
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
) {
    val back = remember(navController) { { mainScaffoldBack(navController) } }
    // The league name is URI-encoded so slashes or spaces stay inside one path segment.
    LeaderboardScreen(onBack = back, onLeagueClick = { id, name -> mainScaffoldPush(navController, menuOpen, "league/$id/${android.net.Uri.encode(name)}") }, onProfileClick = { uid -> mainScaffoldPush(navController, menuOpen, "profile/$uid") })
}
