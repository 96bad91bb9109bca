/*
 * Shows LeagueDetailScreen for a back stack entry, reading id, name and challengeMember from its
 * arguments and routing back and league-chat clicks through mainScaffoldBack and mainScaffoldPush.
 */
package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.leagues.LeagueDetailScreen

@Composable
internal fun AnimatedContentScope.MainScaffoldLeagueDetailEntry(
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
    entry: NavBackStackEntry
) {
    // With no arguments bundle, id and challengeMember below fall back to 0.
    val id = entry.arguments?.getInt("id") ?: 0
    // Navigation already reverses the Uri.encode applied when the route is built. A missing name
    // shows as "League".
    val name = entry.arguments?.getString("name") ?: "League"
    val challengeMember = entry.arguments?.getInt("challengeMember") ?: 0
    val onBack: () -> Unit = remember(navController) { { mainScaffoldBack(navController) } }
    // Remembered per navController and menuOpen so recompositions reuse the lambda; encoding turns
    // a name like "A/B" into "A%2FB", keeping it one route segment.
    val onLeagueChatClick: (Int, String) -> Unit = remember(navController, menuOpen) {
        { lid, lname ->
            mainScaffoldPush(navController, menuOpen, "league-chat/$lid/${Uri.encode(lname)}")
        }
    }
    LeagueDetailScreen(
        leagueId = id,
        name = name,
        challengeMember = challengeMember,
        onBack = onBack,
        onLeagueChatClick = onLeagueChatClick
    )
}
