package com.solrador.app.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Paid
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.QueryStats
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.SportsTennis
import androidx.compose.material.icons.filled.Stadium
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solrador.app.BuildConfig
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.theme.ThemeMode
import com.solrador.domain.model.User
import java.util.Locale

// Sections reached with goto (the bottom-bar tabs); every other route is pushed.
private val topLevel = setOf(Routes.HOME, Routes.COMPETE, Routes.BETS, Routes.WALLET, Routes.MORE)

// The menu's tabs. The agent entry is added only for agents.
private fun menuTabs(isAgent: Boolean): List<MenuTab> = listOf(
    MenuTab(
        "Play", Icons.Filled.SportsEsports,
        listOf(
            MenuEntry("Home", Icons.Filled.Home, route = Routes.HOME),
            MenuEntry("Compete", Icons.Filled.EmojiEvents, route = Routes.COMPETE),
            MenuEntry("Game lobby", Icons.Filled.Stadium, route = "lobby"),
            MenuEntry("Quiz", Icons.Filled.QueryStats, route = "quiz"),
            MenuEntry("Pick'em", Icons.Filled.SportsSoccer, route = "pickem"),
            MenuEntry("Duels", Icons.Filled.SportsSoccer, route = "duels"),
            MenuEntry("Next goal", Icons.Filled.SportsSoccer, route = "nextgoal"),
            MenuEntry("Smart challenges", Icons.Filled.SmartToy, route = "smartchallenge"),
            MenuEntry("Predictions", Icons.Filled.BarChart, route = "predictions"),
            MenuEntry("Goal streak", Icons.Filled.QueryStats, route = "streak"),
            MenuEntry("Swipe", Icons.Filled.SportsEsports, route = "swipe"),
            MenuEntry("Grid", Icons.Filled.SportsEsports, route = "grid"),
            MenuEntry("Dice", Icons.Filled.SportsEsports, route = "dice"),
            MenuEntry("Penalty", Icons.Filled.SportsSoccer, route = "penalty"),
            MenuEntry("Ping-pong", Icons.Filled.SportsTennis, route = "pingpong"),
            MenuEntry("Tournaments", Icons.Filled.EmojiEvents, route = "tournaments"),
            MenuEntry("Achievements", Icons.Filled.EmojiEvents, route = "achievements"),
            MenuEntry("Mini-games champions", Icons.Filled.Leaderboard, route = "minileaderboard"),
            MenuEntry("Quiz leaderboard", Icons.Filled.Leaderboard, route = "quizleaderboard"),
        ),
    ),
    MenuTab(
        "Social", Icons.Filled.Group,
        listOf(
            MenuEntry("Leagues", Icons.Filled.EmojiEvents, route = "leagues"),
            MenuEntry("My leagues", Icons.Filled.EmojiEvents, route = "myleagues"),
            MenuEntry("Leaderboard", Icons.Filled.Leaderboard, route = "leaderboard"),
            MenuEntry("Friends", Icons.Filled.People, route = "friends"),
            MenuEntry("Messages", Icons.AutoMirrored.Filled.Chat, route = "messages"),
            MenuEntry("Community", Icons.Filled.Forum, route = Routes.COMMUNITY),
            MenuEntry("Live scores", Icons.Filled.SportsSoccer, route = "livescore"),
            MenuEntry("Media", Icons.Filled.Stadium, route = "media"),
            MenuEntry("Blog", Icons.AutoMirrored.Filled.ReceiptLong, route = "blog"),
            MenuEntry("Search", Icons.Filled.Search, route = "search"),
        ),
    ),
    MenuTab(
        "Bets", Icons.Filled.SportsSoccer,
        listOf(
            MenuEntry("My bets", Icons.Filled.SportsSoccer, route = Routes.BETS),
            MenuEntry("Challenges", Icons.Filled.EmojiEvents, route = "challenges"),
            MenuEntry("Open challenges", Icons.Filled.EmojiEvents, route = "open-challenges"),
            MenuEntry("Incoming bets", Icons.Filled.Paid, route = "incoming-bets"),
            MenuEntry("Outgoing bets", Icons.Filled.Paid, route = "outgoing-bets"),
            MenuEntry("Accepted bets", Icons.Filled.Paid, route = "accepted-bets"),
            MenuEntry("Betting history", Icons.AutoMirrored.Filled.ReceiptLong, route = "betting-history"),
            MenuEntry("Join with code", Icons.Outlined.Link, route = "joincode"),
        ),
    ),
    MenuTab(
        "Account", Icons.Filled.AccountBalanceWallet,
        listOfNotNull(
            MenuEntry("Wallet", Icons.Filled.AccountBalanceWallet, route = Routes.WALLET),
            MenuEntry("Add funds", Icons.Filled.Add, route = "addfunds"),
            MenuEntry("Withdraw", Icons.Filled.Paid, route = "withdraw"),
            MenuEntry("Send", Icons.AutoMirrored.Filled.Send, route = "send"),
            MenuEntry("Transactions", Icons.AutoMirrored.Filled.ReceiptLong, route = "history"),
            MenuEntry("Account", Icons.Filled.People, route = Routes.MORE),
            MenuEntry("Notifications", Icons.Filled.Notifications, route = "notifications"),
            MenuEntry("Settings", Icons.Filled.Settings, route = "settings"),
            MenuEntry("Verification", Icons.Filled.Fingerprint, route = "kycverification"),
            MenuEntry("Withdrawal limits", Icons.Outlined.Lock, route = "withdrawlimits"),
            MenuEntry("Privacy", Icons.Outlined.Lock, route = "privacy"),
            MenuEntry("Referral", Icons.Filled.Group, route = "referral"),
            if (isAgent) MenuEntry("Agent", Icons.Filled.Paid, route = "agent") else null,
            MenuEntry("Support", Icons.Filled.Forum, route = "support"),
            MenuEntry("Website", Icons.Outlined.Link, url = BuildConfig.BASE_URL),
        ),
    ),
)

/**
 * The side menu panel: the user and balance (with its value in the preferred currency), the menu
 * tabs and their entries, the theme choice and sign-out. Top-level sections open with
 * [onNavigate], other screens with [onPush]; an entry with a url opens in the browser.
 */
@Composable
internal fun SideMenuOverlay(
    onDismiss: () -> Unit,
    onNavigate: (String) -> Unit,
    onPush: (String) -> Unit,
    user: User?,
    onSignOut: () -> Unit,
    themeMode: ThemeMode,
    onSetTheme: (ThemeMode) -> Unit,
    viewModel: MenuHubViewModel = hiltViewModel(),
) {
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    val preferred by viewModel.preferred.collectAsStateWithLifecycle()
    val isAgent by viewModel.isAgent.collectAsStateWithLifecycle()
    val tabs = remember(isAgent) { menuTabs(isAgent) }
    var selected by rememberSaveable { mutableIntStateOf(0) }
    val tab = tabs[selected.coerceIn(0, tabs.lastIndex)]

    Column(
        Modifier
            .fillMaxHeight()
            .width(300.dp)
            .background(cs.surface)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(user?.username ?: "", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                val balance = user?.balance ?: 0.0
                Text(String.format(Locale.US, "%,.2f FC", balance), color = cs.primary, style = MaterialTheme.typography.bodyMedium)
                preferred?.let { c ->
                    Text(
                        "≈ ${c.symbol}${String.format(Locale.US, "%,.2f", balance * c.rate)} ${c.code}",
                        color = cs.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Icon(Icons.Filled.Close, "Close menu", Modifier.size(24.dp).clickable(onClick = onDismiss), tint = cs.onSurface)
        }

        GlassTabRow(tabs = tabs.map { it.title }, selected = selected, onSelect = { selected = it })

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(tab.icon, null, Modifier.size(18.dp), tint = cs.primary)
            Text(tab.title, color = cs.onSurface, fontWeight = FontWeight.Bold)
        }
        LazyColumn(Modifier.weight(1f)) {
            items(tab.items) { entry ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            val route = entry.route
                            when {
                                entry.url != null -> {
                                    onDismiss()
                                    context.startActivity(
                                        Intent(Intent.ACTION_VIEW, Uri.parse(entry.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                    )
                                }
                                route == null -> Unit
                                route in topLevel -> onNavigate(route)
                                else -> onPush(route)
                            }
                        }
                        .padding(vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Icon(entry.icon, null, Modifier.size(20.dp), tint = cs.onSurfaceVariant)
                    Text(entry.label, color = cs.onSurface, modifier = Modifier.weight(1f))
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = cs.onSurfaceVariant)
                }
            }
        }

        Text("Theme", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            ThemeMode.entries.forEach { mode ->
                FilterChip(
                    selected = mode == themeMode,
                    onClick = { onSetTheme(mode) },
                    label = { Text(mode.name.lowercase().replaceFirstChar { it.uppercase() }) },
                )
            }
        }
        TextButton(onClick = onSignOut) {
            Icon(Icons.AutoMirrored.Filled.ExitToApp, null, Modifier.size(18.dp), tint = cs.error)
            Text("  Sign out", color = cs.error)
        }
    }
}
