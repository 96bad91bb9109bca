/*
 * Lets the search screen open any route string it produces, pushing it through mainScaffoldPush
 * with drawerOpen. Back goes through mainScaffoldBack.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.solrador.feature.dashboard.SearchScreen

@Composable
internal fun AnimatedContentScope.SearchRoute(
    nav: NavHostController,
    drawerOpen: MutableState<Boolean>,
) {
    // The route string is pushed exactly as given.
    val onNavigate = remember(drawerOpen, nav) {
        { route: String -> nav.mainScaffoldPush(drawerOpen, route) }
    }
    val onBack = remember(nav) { { nav.mainScaffoldBack() } }
    SearchScreen(onNavigate = onNavigate, onBack = onBack)
}
