/*
 * Shows MyLeaguesScreen with two click routes: a league opens league/{id}/{name} and its chat
 * opens league-chat/{id}/{name}, both pushed through mainScaffoldPush together with menuOpen,
 * while back goes to mainScaffoldBack.
 */
package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.leagues.MyLeaguesScreen

@Composable
internal fun AnimatedContentScope.MainScaffoldMyLeaguesEntry(
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
    it: NavBackStackEntry
) {
    val onBack: () -> Unit = remember(navController) { { mainScaffoldBack(navController) } }
    val onLeagueClick: (Int, String) -> Unit = remember(navController, menuOpen) {
        { id, name -> mainScaffoldPush(navController, menuOpen, "league/$id/${Uri.encode(name)}") }
    }
    // Same encoding as the league route, so the chat screen also gets a name that stays one path
    // segment.
    val onLeagueChatClick: (Int, String) -> Unit = remember(navController, menuOpen) {
        { id, name -> mainScaffoldPush(navController, menuOpen, "league-chat/$id/${Uri.encode(name)}") }
    }
    MyLeaguesScreen(onBack = onBack, onLeagueClick = onLeagueClick, onLeagueChatClick = onLeagueChatClick)
}
