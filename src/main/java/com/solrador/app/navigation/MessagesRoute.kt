package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.social.MessagesScreen

internal class MessagesRoute(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The name is Uri-encoded so a slash or space in it can't split or break the
        // "chat/{cid}/{oid}/{name}" path. Navigation decodes it back.
        MessagesScreen(
            onOpenChat = { cid, oid, name ->
                mainScaffoldPush(
                    navController,
                    menuOpen,
                    "chat/$cid/$oid/${android.net.Uri.encode(name)}"
                )
            },
        )
    }
}
