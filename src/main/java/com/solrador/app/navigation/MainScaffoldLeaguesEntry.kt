/*
 * Shows LeaguesBrowseScreen and turns a league click into a push of league/{id}/{encoded name}
 * through mainScaffoldPush, with back handled by mainScaffoldBack.
 */
package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.solrador.feature.leagues.LeaguesBrowseScreen

@Composable
internal fun AnimatedContentScope.MainScaffoldLeaguesEntry(
    navController: NavHostController,
    menuOpen: MutableState<Boolean>
) {
    val onBack: () -> Unit = remember(navController) { { mainScaffoldBack(navController) } }
    // Uri.encode keeps the name to one path segment, so id 7 and "Cup A" give league/7/Cup%20A.
    val onLeagueClick: (Int, String) -> Unit = remember(navController, menuOpen) {
        { id, name -> mainScaffoldPush(navController, menuOpen, "league/$id/${Uri.encode(name)}") }
    }
    LeaguesBrowseScreen(onBack = onBack, onLeagueClick = onLeagueClick)
}
