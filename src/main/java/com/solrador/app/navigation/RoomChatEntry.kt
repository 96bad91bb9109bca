/*
 * Renders a community chat room as a navigation destination: the room id and name come from the
 * back stack entry's arguments, the current user comes from shared state, and the back and profile
 * actions go through mainScaffoldBack and mainScaffoldPush.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.domain.model.User
import com.solrador.feature.social.RoomChatScreen

/** A community's group-chat room. */
internal class RoomChatEntry(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
    private val user: State<User?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // With no arguments bundle, the id is 0.
        val id = entry.arguments?.getInt("id") ?: 0
        // Navigation already undoes the Uri.encode applied when RoomsListEntry builds the route; a
        // missing name shows "Community".
        val name = entry.arguments?.getString("name") ?: "Community"
        // The user state is read during composition, so a change to it recomposes this entry; with
        // no user, the id is 0 and the name is "You".
        val me = user.value
        RoomChatScreen(
            roomId = id,
            roomName = name,
            myUserId = me?.id ?: 0,
            myUsername = me?.username ?: "You",
            onBack = remember(navController) { { mainScaffoldBack(navController) } },
            onOpenProfile = remember(navController, menuOpen) {
                { userId -> mainScaffoldPush(navController, menuOpen, "profile/$userId") }
            },
        )
    }
}
