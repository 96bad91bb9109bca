/*
 * Shows one bet ticket, chosen by the back-stack entry's id argument, beside the current user's
 * name; back goes to the controller and refresh to the view model.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.app.AppViewModel
import com.solrador.domain.model.User
import com.solrador.feature.betting.BetDetailScreen

internal class BetDetailDestination(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
    private val userState: State<User?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A null arguments bundle gives 0, and so does a missing id key, since Bundle.getInt
        // defaults to 0.
        val ticketId = entry.arguments?.getInt("id") ?: 0
        // Reading the state during composition recomposes this screen when the user changes; null
        // falls back to "You".
        val username = userState.value?.username ?: "You"
        BetDetailScreen(
            ticketId = ticketId,
            username = username,
            onBack   = { navController.mainScaffoldBack() },
            onRefresh = { appViewModel.refreshUser() },
        )
    }
}
