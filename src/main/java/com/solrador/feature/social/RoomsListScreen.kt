/*
 * Lists community rooms from RoomsListViewModel and passes a tapped room's id and name to
 * onRoomClick. A LaunchedEffect starts the first load. Until rooms exist, a load shows a bare
 * spinner; after that, the list sits inside PullRefresh, whose gesture loads again. RoomRow draws
 * one room card, using roomIcon to choose its art from the room's type and slug.
 */
package com.solrador.feature.social

import androidx.compose.foundation.Image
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.PullRefresh
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.RoomSummary

/** Community rooms; a tap opens the room's chat. */
@Composable
fun RoomsListScreen(
    onRoomClick: (Int, String) -> Unit,
    onBack: () -> Unit,
    viewModel: RoomsListViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    // The view model has no init load.
    LaunchedEffect(Unit) { viewModel.load() }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("←", style = MaterialTheme.typography.headlineSmall, color = cs.onSurface, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { onBack() }.padding(start = 4.dp, end = 16.dp))
            Text("Community", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        // When loading with no rooms yet, only the spinner is shown and the column ends early, so
        // PullRefresh is not drawn at all.
        if (state.loading && state.rooms.isEmpty()) { LoadingSpinner(); return@Column }
        // The refresh indicator follows state.loading, and pulling asks load for the spinner.
        PullRefresh(refreshing = state.loading, onRefresh = { viewModel.load(showSpinner = true) }, modifier = Modifier.fillMaxSize()) {
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // When the list is empty, this text is the only item.
                if (state.rooms.isEmpty()) item { Text("No rooms yet.", color = cs.onSurfaceVariant) }
                // A tap hands both the id and the display name on, so the chat screen can title
                // itself without another fetch.
                items(state.rooms) { r -> RoomRow(r) { onRoomClick(r.roomId, r.name) } }
            }
        }
    }
}

@Composable
private fun RoomRow(r: RoomSummary, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The icon is decorative, so it has no content description.
        Image(painterResource(roomIcon(r)), contentDescription = null, modifier = Modifier.size(40.dp))
        Column(Modifier.weight(1f)) {
            Text(r.name, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
            // The description line appears only when the text is non-null and not blank.
            r.description?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 2)
            }
            Text("${r.members} members", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        // The Joined pill and the unread dot can both appear; each depends only on its own flag.
        if (r.joined) StatusPill("Joined", cs.primary)
        if (r.unread) Box(Modifier.size(10.dp).background(cs.error, CircleShape))
    }
}

/** Picks the room's art from its type or slug; anything else gets the hash. */
private fun roomIcon(r: RoomSummary): Int {
    // Type and slug are joined and lowercased, and the checks run in order. For example, slug
    // football-predictions matches football before predict, and "general support" gets the help
    // art because help and support are checked before general.
    val k = "${r.type} ${r.slug}".lowercase()
    return when {
        "football" in k || "soccer" in k -> R.drawable.ic_room_football
        "predict" in k -> R.drawable.ic_room_predictions
        "help" in k || "support" in k -> R.drawable.ic_room_help
        "general" in k -> R.drawable.ic_room_general
        else -> R.drawable.ic_room_hash
    }
}
