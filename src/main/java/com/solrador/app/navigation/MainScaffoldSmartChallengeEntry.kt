/*
 * Shows SmartChallengeScreen for the source id and joinable flag in the back stack entry, and
 * opens a match center by pushing a route of event id, encoded team names and logos.
 */
package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.SmartChallengeScreen

@Composable
internal fun AnimatedContentScope.MainScaffoldSmartChallengeEntry(
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
    entry: NavBackStackEntry
) {
    val sourceId = entry.arguments?.getInt("sourceId") ?: 0
    // Only the exact string "true" makes the challenge joinable; null or any other value gives
    // false.
    val joinable = entry.arguments?.getString("joinable") == "true"
    val onBack: () -> Unit = remember(navController) { { mainScaffoldBack(navController) } }
    // Null logos become empty strings, so hl= and al= are always present, e.g. event 5 with no
    // logos ends in &hl=&al=.
    val onMatchCenter: (Int, String, String, String?, String?) -> Unit = remember(
        navController,
        menuOpen
    ) {
        { eventId, home, away, homeLogo, awayLogo ->
            mainScaffoldPush(
                navController,
                menuOpen,
                "matchcenter/$eventId?home=${Uri.encode(home)}&away=${Uri.encode(away)}&hl=${Uri.encode(
                    homeLogo.orEmpty()
                )}&al=${Uri.encode(awayLogo.orEmpty())}"
            )
        }
    }
    SmartChallengeScreen(
        sourceId = sourceId,
        joinable = joinable,
        onBack = onBack,
        onMatchCenter = onMatchCenter
    )
}
