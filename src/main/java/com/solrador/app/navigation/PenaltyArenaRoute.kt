/*
 * Shows the penalty arena screen with only a back action. That action goes through
 * mainScaffoldBack and is remembered per nav.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.solrador.feature.games.PenaltyArenaScreen

@Composable
internal fun AnimatedContentScope.PenaltyArenaRoute(
    nav: NavHostController,
) {
    val onBack = remember(nav) { { nav.mainScaffoldBack() } }
    PenaltyArenaScreen(onBack = onBack)
}
