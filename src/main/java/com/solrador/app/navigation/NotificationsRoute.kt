/*
 * Connects the notifications screen to the view model and navigation: unread changes call
 * refreshUnread, and a tapped notification's token either switches to a top-level destination or
 * is pushed as a route.
 */
package com.solrador.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.solrador.app.AppViewModel
import com.solrador.feature.notifications.NotificationsScreen

@Composable
internal fun NotificationsRoute(
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
    appViewModel: AppViewModel,
) {
    // Remembered per view model, so the callback stays the same instance across recompositions.
    val markRead = remember(appViewModel) { { appViewModel.refreshUnread() } }
    // Keyed on both values the lambda captures.
    val tap = remember(menuOpen, navController) {
        { token: String ->
            // "bets" and "wallet" switch to their top-level destinations; any other token is a route to push.
            when (token) {
                "bets" -> mainScaffoldGoto(navController, menuOpen, "bets")
                "wallet" -> mainScaffoldGoto(navController, menuOpen, "wallet")
                else -> mainScaffoldPush(navController, menuOpen, token)
            }
        }
    }
    NotificationsScreen(onUnreadChanged = markRead, onNavigate = tap)
}
