/*
 * Implements a search screen that matches one typed query against three sources: a fixed list of
 * in-app pages, league names from the view model's state, and player results the view model
 * fetches after a short debounce. The raw text lives in remembered state, and every recomposition
 * derives a trimmed, lowercased copy that drives the page and league filters. The view model's
 * collected state supplies the leagues, players and a loading flag. A blank query shows example
 * chips that fill in the query. A non-blank query shows grouped result rows, and tapping any row
 * calls onNavigate with a route string.
 */
package com.solrador.feature.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.Stadium
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.NetworkImage
import kotlinx.coroutines.delay

// ─── data model ───────────────────────────────────────────────────────────────

internal data class Dest(
    val label: String,
    val sub: String,
    val keywords: List<String>,
    val route: String,
    val icon: ImageVector
)

// Searchable destinations; `route` is the string handed to onNavigate.
private val DESTINATIONS = listOf(
    Dest(
        "Dice", "Play dice", listOf("dice", "roll"),
        "compete",
        Icons.Filled.EmojiEvents
    ),
    Dest(
        "Penalty Shootout", "Shoot or save", listOf("penalty", "shootout", "spot kick"),
        "compete",
        Icons.Filled.EmojiEvents
    ),
    Dest(
        "Ping-Pong", "Rally a rival", listOf("pingpong", "ping pong", "table tennis"),
        "compete",
        Icons.Filled.EmojiEvents
    ),
    Dest(
        "Quiz", "Beat the clock", listOf("quiz", "trivia"),
        "quiz",
        Icons.Filled.SportsEsports
    ),
    Dest(
        "Pick'Em", "Call the results", listOf("pickem", "pick em", "predict"),
        "pickem",
        Icons.Filled.SportsEsports
    ),
    Dest(
        "Duels", "Head to head", listOf("duels", "duel"),
        "duels",
        Icons.Filled.SportsEsports
    ),
    Dest(
        "Next Goal", "Who scores next", listOf("next goal", "scorer"),
        "nextgoal",
        Icons.Filled.SportsEsports
    ),
    Dest(
        "Swipe", "True or false", listOf("swipe"),
        "swipe",
        Icons.Filled.SportsEsports
    ),
    Dest(
        "Football Grid", "Football squares", listOf("grid", "squares"),
        "grid",
        Icons.Filled.SportsEsports
    ),
    Dest(
        "Predictions", "Match insights", listOf("predictions", "tips"),
        "predictions",
        Icons.Filled.SportsEsports
    ),
    Dest(
        "Tournaments", "Knockout brackets", listOf("tournaments", "bracket", "knockout"),
        "tournaments",
        Icons.Filled.EmojiEvents
    ),
    Dest(
        "Daily Streak", "One free pick a day", listOf("streak", "daily"),
        "streak",
        Icons.Filled.EmojiEvents
    ),
    Dest(
        "Game Lobby", "Open challenges", listOf("lobby", "open games", "join game"),
        "lobby",
        Icons.Filled.Stadium
    ),
    Dest(
        "Community", "Chat with fans", listOf("community", "chat", "rooms"),
        "community",
        Icons.Filled.Group
    ),
    Dest(
        "Compete", "Games hub", listOf("compete", "games", "play"),
        "compete",
        Icons.Filled.EmojiEvents
    ),
    Dest(
        "Leaderboard", "Top players overall", listOf("leaderboard", "top players", "ranking"),
        "leaderboard",
        Icons.Filled.Leaderboard
    ),
    Dest(
        "Mini-Games Champions", "Season leaders", listOf("champions", "mini games"),
        "minileaderboard",
        Icons.Filled.Leaderboard
    ),
    Dest(
        "Achievements", "Badges & XP", listOf("achievements", "badges", "xp"),
        "achievements",
        Icons.Filled.EmojiEvents
    ),
    Dest(
        "247 Leagues", "Join a league", listOf("leagues", "join league"),
        "leagues",
        Icons.Filled.Leaderboard
    ),
    Dest(
        "My League", "Your standings", listOf("my league", "standings"),
        "myleagues",
        Icons.Filled.Leaderboard
    ),
    Dest(
        "My Bets", "Your bets", listOf("bets", "my bets"),
        "bets",
        Icons.Filled.SportsSoccer
    ),
    Dest(
        "Open Challenges", "Public challenges", listOf("open challenges"),
        "open-challenges",
        Icons.Filled.SportsSoccer
    ),
    Dest(
        "Incoming Bets", "Bets aimed at you", listOf("incoming bets"),
        "incoming-bets",
        Icons.Filled.SportsSoccer
    ),
    Dest(
        "Outgoing Bets", "Bets you sent", listOf("outgoing bets"),
        "outgoing-bets",
        Icons.Filled.SportsSoccer
    ),
    Dest(
        "Accepted Bets", "Live bets", listOf("accepted bets"),
        "accepted-bets",
        Icons.Filled.SportsSoccer
    ),
    Dest(
        "Betting History", "Past bets", listOf("betting history"),
        "betting-history",
        Icons.Filled.SportsSoccer
    ),
    Dest(
        "Challenges", "Create a challenge", listOf("challenges", "challenge"),
        "challenges",
        Icons.Filled.SportsSoccer
    ),
    Dest(
        "Wallet", "Balance & funds", listOf("wallet", "balance", "money"),
        "wallet",
        Icons.Filled.AccountBalanceWallet
    ),
    Dest(
        "Add Funds", "Deposit", listOf("add funds", "deposit", "top up"),
        "addfunds",
        Icons.Filled.AccountBalanceWallet
    ),
    Dest(
        "Withdraw", "Cash out", listOf("withdraw", "cash out"),
        "withdraw",
        Icons.Filled.AccountBalanceWallet
    ),
    Dest(
        "Send FanCoin", "Transfer to a friend", listOf("send", "transfer", "fancoin"),
        "send",
        Icons.Filled.AccountBalanceWallet
    ),
    Dest(
        "Withdrawal Limits", "Your limits", listOf("withdrawal limits", "limits"),
        "withdrawlimits",
        Icons.Filled.AccountBalanceWallet
    ),
    Dest(
        "Transactions", "Transaction history", listOf("transactions", "history"),
        "history",
        Icons.Filled.AccountBalanceWallet
    ),
    Dest(
        "Messages", "Your inbox", listOf("messages", "inbox", "dm"),
        "messages",
        Icons.Filled.Group
    ),
    Dest(
        "Friends", "Your friends", listOf("friends"),
        "friends",
        Icons.Filled.Group
    ),
    Dest(
        "Notifications", "Your alerts", listOf("notifications", "alerts"),
        "notifications",
        Icons.Filled.Settings
    ),
    Dest(
        "Live Scores", "Fixtures & stats", listOf("live scores", "scores", "fixtures"),
        "livescore",
        Icons.Filled.Stadium
    ),
    Dest(
        "Blog", "News & articles", listOf("blog", "news", "articles"),
        "blog",
        Icons.Filled.Settings
    ),
    Dest(
        "FanBet TV", "Videos", listOf("fanbet tv", "tv", "videos"),
        "media",
        Icons.Filled.Settings
    ),
    Dest(
        "Invite Friends", "Referrals", listOf("invite", "referral", "refer"),
        "referral",
        Icons.Filled.Group
    ),
    Dest(
        "Support", "Help & tickets", listOf("support", "help", "ticket"),
        "support",
        Icons.Filled.Settings
    ),
    Dest(
        "Settings", "Preferences", listOf("settings", "preferences"),
        "settings",
        Icons.Filled.Settings
    ),
    Dest(
        "KYC Verification", "Verify your account", listOf("kyc", "verify", "verification"),
        "kycverification",
        Icons.Filled.Settings
    ),
    Dest(
        "Agent Portfolio", "VIP agent", listOf("agent", "portfolio", "vip"),
        "agent",
        Icons.Filled.AccountBalanceWallet
    ),
    Dest(
        "Home", "Dashboard", listOf("home", "dashboard"),
        "home",
        Icons.Filled.Home
    )
)

/**
 * Each chip text is copied into the query as is, then trimmed and lowercased like typed text.
 * "Lobby" becomes "lobby", which matches the Game Lobby label and keyword. "Referral" becomes
 * "referral", which matches only the Invite Friends keyword. Setting the query this way also
 * starts the debounced player search.
 */
private val EXAMPLES = listOf("Dice", "Lobby", "Wallet", "Leaderboard", "Live Scores", "Community", "Predictions", "Referral")

/** The pages matching [q], which is already trimmed and lowercased. */
internal fun matchDestinations(q: String): List<Dest> = if (q.isEmpty()) emptyList()
    else DESTINATIONS.filter {
        it.label.lowercase().contains(q) || it.keywords.any { k -> k.contains(q) }
    }.take(12)

// ─── screen ───────────────────────────────────────────────────────────────────

/** Global search over pages, leagues and players. */
@Composable
fun SearchScreen(
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: SearchViewModel = hiltViewModel()
) {
    // Collecting the view model's state recomposes the screen whenever leagues, players or the
    // loading flag change.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    // Holds the text exactly as typed, including case and surrounding spaces; all filtering uses
    // the derived q instead.
    var query by remember { mutableStateOf("") }
    val focus = remember { FocusRequester() }
    // Runs once, on first composition, so the field is focused when the screen opens. Any
    // exception thrown by requestFocus is swallowed, so a failed focus request does not break the
    // screen.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }

    // Debounced player lookup.
    LaunchedEffect(query) {
        // Because the effect is keyed on query, each keystroke cancels the running coroutine and
        // restarts this delay. searchPlayers is reached only after the text has stayed unchanged
        // for 280 ms. It receives the raw, untrimmed text, and is also called with the empty
        // string on first composition and after clearing.
        delay(280)
        viewModel.searchPlayers(query)
    }

    // Whitespace-only input trims to empty here, so "   " shows the examples, even though the
    // clear icon stays visible because query itself is not empty.
    val q = query.trim().lowercase()

    val dests = matchDestinations(q)

    // Leagues need at least two characters, while pages match on one. For example, "a" yields
    // pages but no leagues, and "pr" can yield both. At most 6 leagues are shown, in the order of
    // the state's list.
    val leagues = if (q.length < 2) emptyList()
    else state.leagues.filter { it.name.lowercase().contains(q) }.take(6)

    // Players are shown exactly as the view model provides them, with no local filtering or limit.
    val players = state.players

    Column(modifier = Modifier.fillMaxSize().background(cs.background)) {

        // Search input
        OutlinedTextField(
            value = query, onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp).focusRequester(focus),
            placeholder = { Text("Search pages, leagues, players…") },
            leadingIcon = {
                Icon(Icons.Filled.Search, null, tint = cs.onSurfaceVariant)
            },
            trailingIcon = {
                if (query.isNotEmpty()) Icon(Icons.Filled.Close, "Clear",
                    modifier = Modifier.clickable { query = "" }, tint = cs.onSurfaceVariant)
            },
            singleLine = true,
            shape = RoundedCornerShape(14.dp)
        )

        // The examples panel replaces the result list entirely while q is empty, so no section
        // headers or empty-state message appear for blank input.
        if (q.isEmpty()) {
            // Examples shortcut
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text("Try searching", color = cs.onSurfaceVariant,
                    fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
                // FlowRow wraps the chips onto new lines when they exceed the width, and the
                // vertical spacing applies between those lines.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    EXAMPLES.forEach { ex ->
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(cs.surfaceVariant)
                                .clickable { query = ex }
                                .padding(horizontal = 14.dp, vertical = 8.dp)
                        ) {
                            Text(ex, color = cs.onSurface,
                                style = MaterialTheme.typography.labelMedium)
                        }
                    }
                }
            }
        } else {
            // Sections are emitted in a fixed order: pages, then leagues, then players, then the
            // loading row or the empty message. A section with no matches emits neither its header
            // nor its rows.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // ── Pages ──
                if (dests.isNotEmpty()) {
                    item { GroupHeader("Pages") }
                    // The page rows hand the entry's own route to onNavigate, so the caller
                    // decides what each route string opens.
                    items(dests) { d ->
                        ResultRow(d.icon, d.label, d.sub, onClick = { onNavigate(d.route) })
                    }
                }

                // ── Leagues ──
                if (leagues.isNotEmpty()) {
                    item { GroupHeader("Leagues") }
                    // Every league row navigates to the same "leagues" route; the league's name is
                    // shown in the row but is not passed on.
                    items(leagues) { l ->
                        ResultRow(Icons.Filled.Leaderboard, l.name, "League",
                            onClick = { onNavigate("leagues") })
                    }
                }

                // ── Players ──
                if (players.isNotEmpty()) {
                    item { GroupHeader("Players") }
                    // Every player row navigates to "friends" and passes no player identity, only
                    // the username for display.
                    items(players) { p ->
                        ResultRow(Icons.Filled.Group, p.username, "Player",
                            onClick = { onNavigate("friends") })
                    }
                }
                // The spinner row appears only while a lookup is running and no players are listed
                // yet. Once players exist, the rows themselves are shown without an indicator.
                if (state.loadingPlayers && players.isEmpty()) {
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                strokeWidth = 2.dp,
                                color = cs.primary
                            )
                            Text("Searching players…", color = cs.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }

                // Empty state
                if (dests.isEmpty() && leagues.isEmpty() && players.isEmpty()
                    && !state.loadingPlayers
                ) {
                    // The no-results message needs all three groups empty and no lookup in
                    // progress. While loading, the spinner row stands in for it, so the two never
                    // appear together.
                    item {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
                            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // Quotes the raw query, so the user sees their own casing and spacing
                            // rather than the normalized q.
                            Text("No results for \"$query\"", color = cs.onSurface,
                                fontWeight = FontWeight.Bold)
                            Text("Try another keyword", color = cs.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Headers are rendered in uppercase, so "Pages" is displayed as "PAGES".
 */
@Composable
private fun GroupHeader(text: String) {
    val cs = MaterialTheme.colorScheme
    Text(
        text = text.uppercase(),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
        color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * Shows a round badge followed by a title and subtitle, and the whole row is clickable. When logo
 * is a non-blank string, NetworkImage fills the badge; otherwise the vector icon is drawn. Every
 * call in this file omits logo, so those rows take the icon branch.
 */
@Composable
private fun ResultRow(
    icon: ImageVector,
    label: String,
    sub: String,
    logo: String? = null,
    onClick: () -> Unit
) {
    val cs = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The 40 dp circle uses the primary color at 14% alpha, since copy's first argument is
        // alpha. Clipping before background keeps both the tint and any loaded image inside the
        // circle.
        Box(
            modifier = Modifier.size(40.dp).clip(CircleShape)
                .background(cs.primary.copy(0.14f)),
            contentAlignment = Alignment.Center
        ) {
            if (logo != null && logo.isNotBlank()) {
                NetworkImage(logo, label, modifier = Modifier.fillMaxSize())
            } else {
                Icon(icon, null, modifier = Modifier.size(22.dp), tint = cs.primary)
            }
        }
        // weight(1f) gives the text column the width left after the badge and spacing. Together
        // with maxLines = 1, this makes long labels stay on a single line instead of growing the
        // row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label, color = cs.onSurface, fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge, maxLines = 1
            )
            Text(
                text = sub, color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall, maxLines = 1
            )
        }
    }
}
