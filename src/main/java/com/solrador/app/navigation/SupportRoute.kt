/*
 * Hosts the support screen and turns a tapped ticket id into a push of "support/<id>" via
 * mainScaffoldPush, sharing the menuOpen state.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.support.SupportScreen

internal class SupportRoute(
    private val menuOpen: MutableState<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onTicketClick = remember(menuOpen, navController) {
            { id: Int -> mainScaffoldPush(navController, menuOpen, "support/${id}") }
        }
        SupportScreen(onTicketClick = onTicketClick)
    }
}
