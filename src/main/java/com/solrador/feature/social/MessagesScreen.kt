/*
 * Lists conversations and then friends from MessagesViewModel's state in one lazy list, drawing
 * each row with ChatRow. Both sections always show their label, with a placeholder line when
 * empty. A conversation row passes its own id and the other user's id and name to onOpenChat; a
 * friend row passes 0 as the conversation id with the friend's user id and username. Mark all read
 * calls the view model directly, and this screen starts no load itself.
 */
package com.solrador.feature.social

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.panelCard

/**
 * Inbox: conversations first, then friends to start a chat with. A conversation opens its chat;
 * a friend opens a new chat (conversation id 0).
 */
@Composable
fun MessagesScreen(
    onOpenChat: (cid: Int, oid: Int, name: String) -> Unit,
    viewModel: MessagesViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Messages", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f).padding(start = 12.dp))
            Text("Mark all read", color = cs.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.clickable { viewModel.markAllRead() }.padding(8.dp))
        }
        // The spinner takes the place of the list only while loading with both lists empty; a
        // reload with data already shown keeps the list as it is.
        if (state.loading && state.conversations.isEmpty() && state.friends.isEmpty()) { LoadingSpinner(); return@Column }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { Label("Conversations") }
            if (state.conversations.isEmpty()) item { Text("No conversations yet.", color = cs.onSurfaceVariant) }
            // A null lastMsg becomes empty, which ChatRow treats as no subtitle; lastTime and
            // unread pass straight through.
            items(state.conversations) { c ->
                ChatRow(c.otherName, c.otherLogo, c.lastMsg.orEmpty(), c.lastTime, c.unread) { onOpenChat(c.id, c.otherId, c.otherName) }
            }
            item { Label("Friends") }
            if (state.friends.isEmpty()) item { Text("No friends yet.", color = cs.onSurfaceVariant) }
            // Friends reuse ChatRow with fullName as the subtitle, no time and 0 unread, so a
            // friend row never gets a badge.
            items(state.friends) { f ->
                ChatRow(f.username, f.teamLogo, f.fullName.orEmpty(), null, 0) { onOpenChat(0, f.userId, f.username) }
            }
        }
    }
}

/**
 * Layout: a 40 dp logo, a text column that takes the leftover width, and a right column whose time
 * and badge each appear only when present.
 */
@Composable
private fun ChatRow(name: String, logo: String?, sub: String, time: String?, unread: Int, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        TeamLogo(logo, name, size = 40)
        Column(Modifier.weight(1f)) {
            Text(name, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
            // isNotBlank also hides a subtitle made only of whitespace.
            if (sub.isNotBlank()) Text(sub, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        }
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            time?.takeIf { it.isNotBlank() }?.let { Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall) }
            // Zero or negative counts draw no badge, and any positive count is printed as it is,
            // so 12 shows as "12".
            if (unread > 0) {
                Box(Modifier.background(cs.primary, RoundedCornerShape(50)).padding(horizontal = 7.dp, vertical = 2.dp)) {
                    Text("$unread", color = Color.White, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * Labels in this list are uppercased, so "Friends" shows as FRIENDS; this private Label is
 * separate from the one in MediaScreen.
 */
@Composable
private fun Label(text: String) {
    Text(text.uppercase(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium,
        fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 4.dp, bottom = 2.dp))
}
