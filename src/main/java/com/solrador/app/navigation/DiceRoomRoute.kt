/*
 * Connects the dice room screen to navigation. Back goes through mainScaffoldBack. Picking a table
 * swaps out the current room entry instead of stacking a new one.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.solrador.feature.games.DiceRoomScreen

@Composable
internal fun AnimatedContentScope.DiceRoomRoute(
    nav: NavHostController,
    drawerOpen: MutableState<Boolean>,
) {
    // Remembered per nav, so recompositions reuse the same lambda.
    val onBack = remember(nav) { { nav.mainScaffoldBack() } }
    // Rebuilt only when nav changes; table id 7 replaces this room with "dice/7".
    val onSelect = remember(nav) {
        { id: Int -> mainScaffoldReplace(nav, "dice/{gameId}", "dice/$id") }
    }
    DiceRoomScreen(onBack = onBack, onSelectTable = onSelect)
}
