package com.solrador.feature.leagues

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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.TeamLogo
import com.solrador.domain.model.LeagueMessage
import kotlinx.coroutines.delay

/** How often the open chat fetches new messages. */
private const val CHAT_REFRESH_MS = 5_000L

/**
 * League group chat. The view model has no poll loop, so the screen refreshes while it is shown:
 * first with the spinner, then quietly every [CHAT_REFRESH_MS]. Tapping another member's name or
 * logo opens their profile.
 */
@Composable
fun LeagueChatScreen(
    leagueId: Int,
    leagueName: String,
    myUserId: Int,
    myUsername: String,
    onBack: () -> Unit,
    onOpenProfile: (Int) -> Unit,
    viewModel: LeagueChatViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    var input by remember { mutableStateOf("") }
    val listState = rememberLazyListState()

    // Cancelled when the screen leaves composition, which ends the refreshing.
    LaunchedEffect(leagueId) {
        viewModel.refresh(leagueId, showSpinner = true)
        while (true) {
            delay(CHAT_REFRESH_MS)
            viewModel.refresh(leagueId)
        }
    }
    LaunchedEffect(state.error) {
        state.error?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }
    }
    // Keep the newest message in view as messages arrive.
    LaunchedEffect(state.messages.size) {
        if (state.messages.isNotEmpty()) listState.animateScrollToItem(state.messages.lastIndex)
    }

    Column(Modifier.fillMaxSize().background(cs.background).imePadding()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = cs.onSurface) }
            Text(leagueName, color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, maxLines = 1)
        }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when {
                state.loading && state.messages.isEmpty() ->
                    LoadingSpinner()
                state.messages.isEmpty() ->
                    Text("No messages yet. Say hello!", color = cs.onSurfaceVariant, modifier = Modifier.align(Alignment.Center))
                else -> LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(state.messages) { m ->
                        val mine = m.senderId == myUserId
                        LeagueMessageRow(m, mine, onSender = { if (!mine) onOpenProfile(m.senderId) })
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = input,
                onValueChange = { input = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text("Message $leagueName") },
                maxLines = 4,
            )
            IconButton(
                enabled = input.isNotBlank() && !state.sending,
                onClick = { viewModel.send(leagueId, input.trim(), myUserId, myUsername) { input = "" } },
            ) {
                if (state.sending) CircularProgressIndicator(color = cs.primary, modifier = Modifier.padding(8.dp))
                else Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = if (input.isNotBlank()) cs.primary else cs.onSurfaceVariant)
            }
        }
    }
}

@Composable
private fun LeagueMessageRow(m: LeagueMessage, mine: Boolean, onSender: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        if (!mine) {
            TeamLogo(logoPath = m.teamLogo, name = m.username, size = 32, modifier = Modifier.clickable(onClick = onSender))
        }
        Column(
            Modifier.padding(start = 6.dp).widthIn(max = 280.dp)
                .background(if (mine) cs.primary.copy(alpha = 0.16f) else cs.surfaceVariant, RoundedCornerShape(14.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            if (!mine) {
                Text(m.username, color = cs.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium,
                    modifier = Modifier.clickable(onClick = onSender))
            }
            Text(m.content, color = cs.onSurface)
            m.createdAt?.let { Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall) }
        }
    }
}
