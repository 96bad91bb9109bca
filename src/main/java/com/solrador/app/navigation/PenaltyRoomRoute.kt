package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.solrador.feature.games.PenaltyRoomScreen

@Composable
internal fun AnimatedContentScope.PenaltyRoomRoute(
    nav: NavHostController,
    drawerOpen: MutableState<Boolean>,
) {
    // Keyed on nav only, since going back needs no drawer state.
    val onBack = remember(nav) { { nav.mainScaffoldBack() } }
    // Replaces this room with the same "penalty/{id}" route as PenaltyRoute; rebuilt only when nav
    // changes.
    val onSelect = remember(nav) {
        { id: Int -> mainScaffoldReplace(nav, "penalty/{gameId}", "penalty/$id") }
    }
    PenaltyRoomScreen(onBack = onBack, onSelectTable = onSelect)
}
