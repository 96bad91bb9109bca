/*
 * Reads a chat's two ids and display name from the back stack entry, shows ChatScreen with them,
 * and turns its callbacks into route strings passed with the shared menuOpen state to
 * mainScaffoldPush, or into mainScaffoldBack for back.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.social.ChatScreen

internal class ChatRoute(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing arguments bundle yields 0, and Bundle.getInt also returns 0 for an absent key.
        val cid = entry.arguments?.getInt("cid") ?: 0
        val oid = entry.arguments?.getInt("oid") ?: 0
        // Navigation has already reversed the Uri.encode applied when the chat route was built.
        // Falls back to "Chat" when no name was passed.
        val chatName = entry.arguments?.getString("name") ?: "Chat"
        ChatScreen(
            conversationId = cid,
            otherUserId = oid,
            otherUserName = chatName,
            onBack = { mainScaffoldBack(navController) },
            onOpenCastJoin = { chatId, betId, teamA, teamB ->
                mainScaffoldPush(
                    navController,
                    menuOpen,
                    "join/$chatId/${android.net.Uri.encode(teamA)}/${android.net.Uri.encode(teamB)}?bet=$betId"
                )
            },
            onOpenBet = { id ->
                if (id > 0) mainScaffoldPush(navController, menuOpen, "betdetail/$id")
            },
            onOpenUserProfile = { id ->
                if (id > 0) mainScaffoldPush(navController, menuOpen, "profile/$id")
            },
            onOpenChat = { route ->
                mainScaffoldPush(navController, menuOpen, route)
            },
        )
    }
}
