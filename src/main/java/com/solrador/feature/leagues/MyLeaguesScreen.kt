package com.solrador.feature.leagues

import android.widget.Toast
import androidx.compose.foundation.background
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.domain.model.MyLeague

@Composable
fun MyLeaguesScreen(
    onBack: () -> Unit,
    onOpenDetail: (leagueId: Int, name: String) -> Unit,
    onOpenChat: (leagueId: Int, name: String) -> Unit = { _, _ -> },
    viewModel: MyLeaguesViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // Show the ViewModel's one-shot messages as a Toast, then mark them consumed.
    LaunchedEffect(state.message) {
        // The effect is keyed on the message, so it reruns only when the value changes. A repeated
        // identical message shows again only if the state changes in between.
        state.message?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            viewModel.consumeMessage()
        }
    }

    // A league pending leave confirmation — gates the destructive leave call.
    var pendingLeave by remember { mutableStateOf<MyLeague?>(null) }
    // The dialog is shown whenever a league is pending. Confirm and Cancel both clear it first, so
    // it closes before the leave call runs.
    pendingLeave?.let { lg ->
        val completed = lg.status.equals("completed", ignoreCase = true)
        // entryFeePaid is a string; blank or unparsable values count as 0.0, so those leagues get
        // the generic message instead of the forfeit warning. For example, "25.00" parses to 25.0
        // and shows the fee text with the raw "25.00".
        val entryFee = lg.entryFeePaid.toDoubleOrNull() ?: 0.0
        val title = if (completed) "Leave this league?" else "Leave ${lg.name}?"
        // Order matters: a completed league always gets the standings text, even if it had a fee,
        // so the forfeit warning appears only for leagues still running.
        val body = when {
            completed -> "You'll be removed from ${lg.name} and its standings."
            entryFee > 0 ->
                "Leaving now forfeits your entry fee of ${lg.entryFeePaid} FC — this won't be refunded."
            else -> "Leaving now removes you from ${lg.name} early. This can't be undone."
        }
        AlertDialog(
            onDismissRequest = { pendingLeave = null },
            title = { Text(title, fontWeight = FontWeight.Bold) },
            text = { Text(body) },
            confirmButton = {
                TextButton(onClick = {
                    pendingLeave = null
                    viewModel.leave(lg.id, true)
                }) { Text("Leave", color = cs.error, fontWeight = FontWeight.Bold) }
            },
            dismissButton = {
                TextButton(onClick = { pendingLeave = null }) {
                    Text("Cancel", color = cs.onSurfaceVariant)
                }
            },
        )
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "My League",
                color = cs.onSurface,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 12.dp),
            )
        }

        when {
            // Loading is checked before emptiness so the "not joined" text doesn't show while
            // leagues are still being fetched.
            state.loading ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = cs.primary)
                }
            state.leagues.isEmpty() ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("You haven't joined a league yet.", color = cs.onSurfaceVariant)
                }
            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    items(state.leagues) { league ->
                        LeagueItem(league, onOpenDetail, onOpenChat, onLeave = { pendingLeave = league })
                    }
                }
            }
        }
    }
}
