package com.solrador.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.account.UserProfileScreen

@Composable
internal fun UserProfileRoute(
    entry: NavBackStackEntry,
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
) {
    // Falls back to 0 when no leagueId argument is present; the challenge route below is built
    // with this same value.
    val lid = entry.arguments?.getInt("leagueId") ?: 0
    val back = remember(navController) { { mainScaffoldBack(navController) } }
    // Tapping a league opens the league screen, with the name encoded into a single path segment.
    UserProfileScreen(
        onBack = back,
        onLeagueClick = { id, name ->
            mainScaffoldPush(
                navController,
                menuOpen,
                "league/$id/${android.net.Uri.encode(name)}",
            )
        },
        leagueId = lid,
        // Opens the league with this member preselected for a challenge.
        onChallenge = { uid -> mainScaffoldPush(navController, menuOpen, "league/$lid/${android.net.Uri.encode("League")}?challengeMember=$uid") },
    )
}
