/*
 * Hosts one support ticket, taking its id from the back stack entry, and gives the screen a back
 * action.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.support.SupportTicketScreen

internal class SupportTicketRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Falls back to 0 when the entry has no arguments bundle; Bundle.getInt also returns 0 for
        // a missing key.
        val id = entry.arguments?.getInt("id") ?: 0
        val onBack = remember(navController) { { mainScaffoldBack(navController) } }
        SupportTicketScreen(id, onBack)
    }
}
