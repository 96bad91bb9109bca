/*
 * Connects the ping-pong lobby to navigation. A table pushes "pingpong/<id>", the AI match pushes
 * "pingpongai", and back goes through mainScaffoldBack.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.solrador.feature.games.PingPongScreen

@Composable
internal fun AnimatedContentScope.PingPongRoute(
    nav: NavHostController,
    drawerOpen: MutableState<Boolean>,
) {
    val onBack = remember(nav) { { nav.mainScaffoldBack() } }
    // Keyed on drawerOpen and nav because both are captured, so a new state object or controller
    // rebuilds the lambda.
    val onSelect = remember(drawerOpen, nav) {
        { id: Int -> nav.mainScaffoldPush(drawerOpen, "pingpong/$id") }
    }
    val onAi = remember(drawerOpen, nav) { { nav.mainScaffoldPush(drawerOpen, "pingpongai") } }
    PingPongScreen(onBack = onBack, onSelectTable = onSelect, onAiMatch = onAi)
}
