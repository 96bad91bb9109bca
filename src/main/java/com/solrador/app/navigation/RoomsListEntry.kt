package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.social.RoomsListScreen
import android.net.Uri

/** The rooms list. Opening a room enters its group-chat room. */
internal class RoomsListEntry(
    private val menuOpen: MutableState<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The room name is percent-encoded so a slash, space or "?" stays inside one path segment;
        // navigation decodes it. Remembering keeps the same lambda across recompositions.
        val onRoomClick = remember(navController, menuOpen) {
            { id: Int, name: String ->
                mainScaffoldPush(
                    navController, menuOpen,
                    "room-chat/$id/${Uri.encode(name)}",
                )
            }
        }
        RoomsListScreen(
            onRoomClick = onRoomClick,
            onBack = remember(navController) { { mainScaffoldBack(navController) } },
        )
    }
}
