/*
 * Wires the friends screen into navigation, choosing its first tab from the entry's "tab" argument
 * and routing back, message and profile taps through the shared scaffold helpers.
 */
package com.solrador.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.social.FriendsScreen

@Composable
internal fun FriendsRoute(
    entry: NavBackStackEntry,
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
) {
    val back = remember(navController) { { mainScaffoldBack(navController) } }
    // Only "requests" selects tab 1, and a missing or other value gives 0.
    val tab = when (entry.arguments?.getString("tab")) {
        "requests" -> 1
        else -> 0
    }
    FriendsScreen(onBack = back, onMessage = { id, name -> mainScaffoldPush(navController, menuOpen, "chat/0/$id/${android.net.Uri.encode(name)}") }, onOpenProfile = { uid -> mainScaffoldPush(navController, menuOpen, "profile/$uid") }, initialTab = tab)
}
