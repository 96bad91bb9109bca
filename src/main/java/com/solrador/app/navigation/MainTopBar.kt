package com.solrador.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solrador.core.ui.components.AppHeader
import com.solrador.domain.model.User

/**
 * The main scaffold's header. Top-level sections show the menu button, pushed screens a back
 * arrow; the bell opens notifications, the chat icon the messages and the balance chip the
 * balance sheet.
 */
@Composable
internal fun MainTopBar(
    currentRoute: String?,
    topLevelRoutes: Set<String>,
    menuOpen: MutableState<Boolean>,
    navController: NavHostController,
    onShowBalance: () -> Unit,
    unread: Int,
    user: User?,
    unreadMessages: Int,
) {
    // Before the first destination is composed the route is null; that counts as top level.
    val showBack = currentRoute != null && currentRoute !in topLevelRoutes
    AppHeader(
        unread = unread,
        balance = user?.balance ?: 0.0,
        showBack = showBack,
        onMenu = { menuOpen.value = true },
        onBack = { mainScaffoldBack(navController) },
        onBell = { mainScaffoldPush(navController, menuOpen, "notifications") },
        onBalanceClick = onShowBalance,
        onCommunity = { mainScaffoldPush(navController, menuOpen, "messages") },
        unreadMessages = unreadMessages,
    )
}
