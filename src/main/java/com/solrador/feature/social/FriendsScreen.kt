/*
 * Renders a three-tab friends screen driven by FriendsViewModel's state flow: tab 0 lists friends,
 * tab 1 lists incoming and sent requests, and any other tab shows player search with recently
 * active players. Every user action goes back as a view-model call (setTab, remove, accept,
 * decline, onQuery, send) or as a navigation lambda supplied by the caller, and the screen itself
 * holds no state. The list composables all share PersonRow, which pairs a tappable avatar-and-name
 * block with a trailing slot of action buttons or chips.
 */
package com.solrador.feature.social

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.panelCard
import com.solrador.core.ui.theme.FanGreen
import com.solrador.domain.model.SearchedUser

/**
 * Friends management: Friends / Requests / Add tabs.
 * Message opens the chat with a friend; the remove button removes the friend.
 */
@Composable
fun FriendsScreen(
    onBack: () -> Unit = {},
    onMessage: (userId: Int, username: String) -> Unit = { _, _ -> },
    onOpenProfile: (userId: Int) -> Unit = {},
    initialTab: Int = 0,
    viewModel: FriendsViewModel = hiltViewModel(),
) {
    // Each new FriendsUiState emitted by the view model recomposes the whole screen.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // Keyed on initialTab, so it runs again only when the caller passes a different tab; a value
    // of 0 leaves the view model's current tab untouched.
    LaunchedEffect(initialTab) { if (initialTab != 0) viewModel.setTab(initialTab) }
    // Restarts whenever message changes. A null message does nothing; a non-null one is shown once
    // as a short Toast, then viewModel.consume() is called.
    LaunchedEffect(state.message) { state.message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show(); viewModel.consume() } }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Friends", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 12.dp))
        }

        // The Friends and Requests labels carry live counts, but the Requests count covers only
        // incoming requests, so sent requests are not counted.
        GlassTabRow(
            tabs = listOf(
                "Friends (${state.friends.size})",
                "Requests (${state.incoming.size})",
                "Add",
            ),
            selected = state.tab,
            onSelect = { viewModel.setTab(it) },
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        // The tab index picks the body: 0 shows friends, 1 shows requests, and any other value,
        // including an out-of-range one, falls through to the Add tab.
        if (state.tab == 0) {
            FriendsList(state, onRemove = { viewModel.remove(it) }, onMessage = onMessage, onOpenProfile = onOpenProfile)
        } else if (state.tab == 1) {
            RequestsList(state, onAccept = { viewModel.accept(it) }, onDecline = { viewModel.decline(it) }, onOpenProfile = onOpenProfile)
        } else {
            AddTab(state, onQuery = { viewModel.onQuery(it) }, onSend = { viewModel.send(it) }, onOpenProfile = onOpenProfile)
        }
    }
}

@Composable
private fun FriendsList(state: FriendsUiState, onRemove: (Int) -> Unit, onMessage: (Int, String) -> Unit, onOpenProfile: (Int) -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Returns early with a centred message, so no LazyColumn is composed for an empty list.
    if (state.friends.isEmpty()) { Empty("No friends yet. Add some from the Add tab."); return }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Remove, Message and profile all use the friend's user id.
        items(state.friends) { f ->
            PersonRow(
                name = f.username,
                logo = f.teamLogo,
                sub = "",
                onOpenProfile = { onOpenProfile(f.userId) },
                actions = {
                    IconAction(Icons.Filled.Chat, "Message", cs.primary) { onMessage(f.userId, f.username) }
                    IconAction(Icons.Filled.PersonRemove, "Remove", cs.error) { onRemove(f.userId) }
                },
            )
        }
    }
}

@Composable
private fun RequestsList(state: FriendsUiState, onAccept: (Int) -> Unit, onDecline: (Int) -> Unit, onOpenProfile: (Int) -> Unit) {
    val cs = MaterialTheme.colorScheme
    // The empty message appears only when both request lists are empty; otherwise each section is
    // added below only if it has entries.
    if (state.incoming.isEmpty() && state.outgoing.isEmpty()) { Empty("No friend requests."); return }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        if (state.incoming.isNotEmpty()) {
            item { SectionLabel("Incoming") }
            // Accept and Decline pass the request's requestId, while tapping the row opens the
            // profile by userId, so the two ids must not be swapped.
            items(state.incoming) { r ->
                PersonRow(
                    r.username,
                    r.teamLogo,
                    requestTime(r.createdAt) ?: "Wants to be your friend",
                    onOpenProfile = { onOpenProfile(r.userId) },
                    actions = {
                        IconAction(Icons.Filled.Check, "Accept", FanGreen) { onAccept(r.requestId) }
                        IconAction(Icons.Filled.Close, "Decline", cs.error) { onDecline(r.requestId) }
                    },
                )
            }
        }
        if (state.outgoing.isNotEmpty()) {
            item { SectionLabel("Sent") }
            // Sent rows get an empty logo path and a "Pending" chip whose click does nothing.
            items(state.outgoing) { r ->
                PersonRow(r.username, "", "Pending", onOpenProfile = { onOpenProfile(r.userId) }) {
                    ActionChip("Pending", cs.onSurfaceVariant) {}
                }
            }
        }
    }
}

/** Turns a "yyyy-MM-dd ..." timestamp into "MMM d" (e.g. "May 18"). Blank/invalid → null (caller falls back). */
private fun requestTime(raw: String?): String? {
    // A null or blank input returns null, so the caller shows its fallback text.
    if (raw.isNullOrBlank()) return null
    // substringBefore returns the whole string when there is no space, so a bare date with no time
    // part also parses.
    val datePart = raw.substringBefore(' ')
    // Only the count of '-' pieces is checked; the year piece is never read or validated.
    val ymd = datePart.split('-')
    if (ymd.size != 3) return null
    val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    // Any non-numeric month or day returns null. The Int parse drops leading zeros, so a date part
    // ending "-05-07" becomes "May 7".
    val m = ymd[1].toIntOrNull() ?: return null
    val d = ymd[2].toIntOrNull() ?: return null
    // This check keeps months[m - 1] within the 12-entry list. The day is not range-checked and is
    // printed as parsed.
    if (m !in 1..12) return null
    return "${months[m - 1]} $d"
}

@Composable
private fun AddTab(state: FriendsUiState, onQuery: (String) -> Unit, onSend: (Int) -> Unit, onOpenProfile: (Int) -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Recent players appear only while the query is under three characters and the list is
    // non-empty.
    val showRecent = state.query.length < 3 && state.recentPlayers.isNotEmpty()
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(
            value = state.query, onValueChange = onQuery, modifier = Modifier.fillMaxWidth(),
            placeholder = { androidx.compose.material3.Text("Search players...") }, singleLine = true,
            keyboardOptions = KeyboardOptions(),
            colors = androidx.compose.material3.OutlinedTextFieldDefaults.colors(
                focusedTextColor = cs.onSurface, unfocusedTextColor = cs.onSurface,
            ),
        )
        // One scrolling column so recent players sit inline below results.
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Results are listed whatever the query length; the length test only controls the
            // empty-result message and the recent section.
            items(state.results) { u ->
                SearchUserRow(u, onSend, onOpenProfile)
            }
            // "No players found" needs both a query of at least three characters and no results,
            // so shorter queries show no message.
            if (state.query.length >= 3 && state.results.isEmpty()) {
                item { Text("No players found", color = cs.onSurfaceVariant) }
            }
            if (showRecent) {
                item { SectionLabel("Recently active players") }
                items(state.recentPlayers) { p ->
                    SearchUserRow(p, onSend, onOpenProfile)
                }
            }
        }
    }
}

@Composable
private fun SearchUserRow(u: com.solrador.domain.model.SearchedUser, onSend: (Int) -> Unit, onOpenProfile: (Int) -> Unit) {
    val cs = MaterialTheme.colorScheme
    // The subtitle comes from statusLabel and the trailing chip from the same status string. Only
    // "none" yields a working Add button; "pending_received" and unknown statuses get a subtitle
    // but no chip.
    PersonRow(u.username, u.teamLogo, statusLabel(u.friendStatus), onOpenProfile = { onOpenProfile(u.userId) }) {
        when (u.friendStatus) {
            "friends" -> ActionChip("Friends", cs.primary) {}
            "none" -> PrimaryChip("Add") { onSend(u.userId) }
            "pending_sent" -> ActionChip("Requested", cs.onSurfaceVariant) {}
            else -> {}
        }
    }
}

/**
 * The else branch covers "none" and any unrecognised status, so both read "Tap Add to send a
 * request".
 */
private fun statusLabel(s: String) = when (s) {
    "friends" -> "Already friends"
    "pending_sent" -> "Request sent"
    "pending_received" -> "Wants to add you"
    else -> "Tap Add to send a request"
}

@Composable
private fun PersonRow(
    name: String,
    logo: String?,
    sub: String,
    onOpenProfile: (() -> Unit)? = null,
    actions: @Composable () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // The outer row holds the weighted profile block first and the actions slot last, so actions
    // keep their natural width at the right edge.
    Row(
        modifier = Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The avatar + name block is tappable to open the user's profile.
        Row(
            modifier = Modifier.weight(1f).clip(RoundedCornerShape(12.dp)).then(
                if (onOpenProfile != null) Modifier.clickable { onOpenProfile() } else Modifier
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // TeamLogo receives the user's name along with a possibly null or empty logo path.
            TeamLogo(logoPath = logo, name = name, size = 40)
            // The weight lets the text column take the remaining width, and maxLines = 1 keeps
            // long names and subtitles to a single line.
            Column(Modifier.weight(1f)) {
                Text(name, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
                // A blank subtitle is skipped entirely, so friend rows, which pass "", show just
                // the name.
                if (sub.isNotBlank()) Text(sub, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
            }
        }
        // Actions run in the caller's composable lambda, so their clicks stay separate from the
        // profile-opening click area.
        actions()
    }
}

@Composable
private fun ActionChip(label: String, color: Color, onClick: () -> Unit) {
    // The background is the chip colour at 12% alpha with the same colour for text. The chip is
    // always clickable, even when given a no-op handler.
    Box(
        Modifier.background(color.copy(alpha = 0.12f), RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) { Text(label, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium) }
}

@Composable
private fun PrimaryChip(label: String, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Unlike ActionChip, this uses a solid primary fill with white text, and it is used only for
    // the Add action.
    Box(
        Modifier.background(cs.primary, RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) { Text(label, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium) }
}

@Composable
private fun IconAction(icon: ImageVector, desc: String, color: Color, onClick: () -> Unit) {
    // The 40 dp box is clipped to a circle before the background and clickable modifiers, so both
    // the tint and the touch ripple are circular. desc becomes the icon's content description.
    Box(
        Modifier.size(40.dp).clip(CircleShape).background(color.copy(alpha = 0.12f)).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { Icon(icon, desc, Modifier.size(20.dp), tint = color) }
}


/**
 * Fills all available space and centres a single line of muted text; the list composables use it
 * for their empty states.
 */
@Composable private fun Empty(text: String) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant) } }
/**
 * Section headers are uppercased and get small vertical padding to separate them from the rows
 * around them.
 */
@Composable private fun SectionLabel(text: String) { Text(text.uppercase(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 4.dp, bottom = 2.dp)) }
