package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.domain.model.User
import com.solrador.feature.leagues.LeagueChatScreen

/** The league's group-chat. */
internal class LeagueChatEntry(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
    private val user: State<User?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing arguments bundle gives id 0, and Bundle.getInt also returns 0 for an absent
        // key.
        val id = entry.arguments?.getInt("id") ?: 0
        // Navigation has already decoded the name from the route, so it is shown as is; with no
        // name argument the title falls back to "League".
        val name = entry.arguments?.getString("name") ?: "League"
        // Until a user is loaded, the chat gets user id 0 and the name "You".
        val me = user.value
        LeagueChatScreen(
            leagueId = id,
            leagueName = name,
            myUserId = me?.id ?: 0,
            myUsername = me?.username ?: "You",
            onBack = remember(navController) { { mainScaffoldBack(navController) } },
            // A member's profile opened from here carries the league id along.
            onOpenProfile = remember(navController, menuOpen, id) {
                { userId -> mainScaffoldPush(navController, menuOpen, "profile/$userId?leagueId=$id") }
            },
        )
    }
}
