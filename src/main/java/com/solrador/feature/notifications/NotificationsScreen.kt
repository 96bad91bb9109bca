/*
 * Renders the notification feed from the view model's state and sends user actions back to it. The
 * screen collects the state and forwards each unreadChanged event to its caller. It shows exactly
 * one body: a spinner, an error with retry, an empty message, or a pull-to-refresh list. Each row
 * is drawn by NotificationRow, which chooses between two logos, one logo or a route icon. A row
 * click marks the notification read, if needed, before passing its route to onNavigate.
 * compactTime shortens each row's relative time label.
 */
package com.solrador.feature.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.PullRefresh
import com.solrador.core.ui.components.TeamLogo
import com.solrador.domain.model.Notification
import com.solrador.domain.model.NotificationType

/**
 * Notifications list with pull-to-refresh; rows show team logos or a route icon, the message
 * and an optional subtitle.
 */
@Composable
fun NotificationsScreen(
    onUnreadChanged: () -> Unit = {},
    onNavigate: (String) -> Unit = {},
    viewModel: NotificationsViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. Each emission calls onUnreadChanged.
    LaunchedEffect(Unit) { viewModel.unreadChanged.collect { onUnreadChanged() } }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(
            Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 12.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text("Notifications", color = cs.onSurface, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge)
            // The bulk action is offered only while the state reports unread items.
            if (state.hasUnread) {
                TextButton(onClick = { viewModel.markAllRead() }) {
                    Text("MARK ALL READ", color = cs.primary, fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium)
                }
            }
        }
        when {
            // Branch order matters. The spinner and the error replace the list only when there are
            // no items. A refresh or failure with items already loaded falls through to the list,
            // where PullRefresh shows the loading flag.
            state.loading && state.items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = cs.primary)
            }
            state.error != null && state.items.isEmpty() -> Column(
                Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The branch condition has just checked that error is non-null, which is what the
                // !! relies on.
                Text(state.error!!, color = cs.onSurfaceVariant)
                // Retry calls load() without force, unlike the pull gesture, which passes force =
                // true.
                TextButton(onClick = { viewModel.load() }) { Text("Retry", color = cs.primary) }
            }
            state.items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("You're all caught up.", color = cs.onSurfaceVariant)
            }
            else -> PullRefresh(state.loading, { viewModel.load(force = true) }) {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Items are keyed by id, so ids must be unique within the list; LazyColumn
                    // rejects duplicate keys.
                    items(state.items, key = { it.id }) { n ->
                        NotificationRow(n) {
                            // markRead is sent only for unread rows, so tapping an already-read
                            // row only navigates. Rows without a route just get marked read.
                            if (!n.isRead) viewModel.markRead(n.id)
                            n.route?.let(onNavigate)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out one notification card. The leading area is an unread dot or an equal-width gap, then a
 * visual, then a column with title, time, message and subtitle.
 */
@Composable
private fun NotificationRow(n: Notification, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // WARNING uses a fixed color, while the other types use theme colors. SUCCESS and INFO share
    // primary.
    val accent = when (n.type) {
        NotificationType.SUCCESS -> cs.primary
        NotificationType.WARNING -> Color(0xFFD97706)
        NotificationType.ERROR -> cs.error
        NotificationType.INFO -> cs.primary
    }
    // Unread rows get a faint primary tint at 6% alpha; read rows use the plain surface.
    val bg = if (n.isRead) cs.surface else cs.primary.copy(alpha = 0.06f)
    // The row can be clicked only when tapping does something: it is unread (to mark it read) or
    // it has a route. This mirrors the onClick logic in NotificationsScreen.
    val modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(bg)
        .border(1.dp, cs.outline, RoundedCornerShape(14.dp))
        .clickable(enabled = !n.isRead || n.route != null, onClick = onClick).padding(14.dp)
    Row(modifier, verticalAlignment = Alignment.Top) {
        // The 8dp dot plus the 10dp spacer equals the 18dp spacer for read rows, so content lines
        // up across rows.
        if (!n.isRead) {
            Box(Modifier.padding(top = 6.dp).size(8.dp).clip(CircleShape).background(accent))
            Spacer(Modifier.width(10.dp))
        } else {
            Spacer(Modifier.width(18.dp))
        }
        // Visual: two overlapping team logos → one logo → themed icon.
        val logoA = n.imageUrl
        val logoB = n.imageUrlB
        if (logoA != null && logoB != null) {
            Box(contentAlignment = Alignment.CenterStart) {
                TeamLogo(logoA, n.title, size = 32)
                // The second logo starts 18dp in, overlapping the first 32dp logo by 14dp. Its 2dp
                // padding in the row's background color draws a ring that separates the two. The
                // pair spans 54dp, versus 40dp for a single logo.
                Box(Modifier.padding(start = 18.dp).clip(CircleShape).background(bg).padding(2.dp)) {
                    TeamLogo(logoB, n.title, size = 32)
                }
            }
            Spacer(Modifier.width(10.dp))
        } else if (logoA != null) {
            TeamLogo(logoA, n.title, size = 40)
            Spacer(Modifier.width(10.dp))
        } else {
            // The route string picks the icon. Several game routes share one icon, and a null or
            // unknown route gets the generic notifications icon.
            val glyph = when (n.route) {
                "leaderboard" -> Icons.Filled.Leaderboard
                "friends" -> Icons.Filled.Group
                "messages" -> Icons.Filled.ChatBubble
                "bets" -> Icons.Filled.SportsSoccer
                "pickem", "grid", "quiz", "duels", "swipe", "nextgoal" -> Icons.Filled.SportsEsports
                "leagues" -> Icons.Filled.Forum
                else -> Icons.Filled.Notifications
            }
            Box(Modifier.size(40.dp).clip(CircleShape).background(cs.surfaceVariant), contentAlignment = Alignment.Center) {
                // The icon has no content description; the title text carries the meaning.
                Icon(glyph, null, Modifier.size(22.dp), tint = cs.primary)
            }
            Spacer(Modifier.width(10.dp))
        }
        Column(Modifier.weight(1f)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // A blank title falls back to "Notification". Its weight lets the time label keep
                // its natural width beside it.
                Text(
                    n.title.ifBlank { "Notification" },
                    modifier = Modifier.weight(1f),
                    color = cs.onSurface,
                    fontWeight = if (n.isRead) FontWeight.Medium else FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 2
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    compactTime(n.timeAgo),
                    color = cs.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 1.dp)
                )
            }
            // The message is shown only when it has non-blank text.
            if (n.message.isNotBlank()) {
                Text(
                    n.message,
                    color = cs.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 3,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
            // The local copy allows the smart cast. The subtitle is skipped when it is null or
            // blank.
            val subtitle = n.subtitle
            if (!subtitle.isNullOrBlank()) {
                Text(
                    subtitle,
                    color = cs.primary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
        }
    }
}

/** Shortens relative times such as "2 hours ago" to "2h". */
private fun compactTime(s: String): String {
    val t = s.trim()
    // Blank input gives an empty label, and both "just now" and "now" (any case) become "now".
    if (t.isBlank()) return ""
    if (t.equals("just now", true) || t.equals("now", true)) return "now"
    // The regex needs a leading number followed by letters, with optional space between them. Text
    // such as "yesterday" does not match and is returned trimmed but otherwise unchanged.
    val m = Regex("""^(\d+)\s*([a-zA-Z]+)""").find(t) ?: return t
    val n = m.groupValues[1]
    val u = m.groupValues[2].lowercase()
    return when {
        // Checks run in order on the lowercased unit. For "15 min ago", n is "15" and u is "min",
        // giving "15m". For "3 months ago", the unit fails the "sec", "min", "h", "d" and "w"
        // tests, then matches "mon", giving "3mo". A bare "m" means minutes, and only "mo" or
        // "mon…" means months.
        u.startsWith("sec") || u == "s" -> "${n}s"
        u.startsWith("min") || u == "m" -> "${n}m"
        u.startsWith("h") -> "${n}h"
        u.startsWith("d") -> "${n}d"
        u.startsWith("w") -> "${n}w"
        u.startsWith("mon") || u == "mo" -> "${n}mo"
        // For an unrecognised unit such as "2 fortnights", the trimmed input is returned.
        u.startsWith("y") -> "${n}y"
        else -> t
    }
}
