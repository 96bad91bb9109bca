/*
 * Connects the penalty lobby to navigation. It reads the tab argument from its back-stack entry.
 * Its table and arena callbacks push new entries through mainScaffoldPush, which is also given
 * drawerOpen.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.games.PenaltyScreen

@Composable
internal fun AnimatedContentScope.PenaltyRoute(
    nav: NavHostController,
    drawerOpen: MutableState<Boolean>,
    entry: NavBackStackEntry,
) {
    // A missing bundle or missing tab gives "play". Only "open" maps to initialTab 2; any other
    // value maps to 0.
    val tab = entry.arguments?.getString("tab") ?: "play"
    val onBack = remember(nav) { { nav.mainScaffoldBack() } }
    // Keyed on drawerOpen as well as nav, because both are captured for the push.
    val onSelect = remember(drawerOpen, nav) {
        { id: Int -> nav.mainScaffoldPush(drawerOpen, "penalty/$id") }
    }
    val onArena = remember(drawerOpen, nav) {
        { nav.mainScaffoldPush(drawerOpen, "penalty-arena") }
    }
    PenaltyScreen(
        onBack = onBack,
        onSelectTable = onSelect,
        onOpenArena = onArena,
        initialTab = if (tab == "open") 2 else 0,
    )
}
