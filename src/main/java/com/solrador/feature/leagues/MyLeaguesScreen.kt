/*
 * Shows the leagues the user has joined, driven by a state flow from the injected view model.
 * While loading it shows a spinner, with no leagues an empty message, and otherwise one card per
 * league. Leaderboard and chat taps on a card go straight to the caller's navigation callbacks. A
 * leave tap only records the league in local state; a confirmation dialog built from that state
 * then calls the view model's leave. Messages the view model posts are shown as toasts and then
 * handed back through consumeMessage, and MiniStat draws the label and value pairs in each card's
 * stats row.
 */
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.MyLeague

/**
 * onLeagueChatClick defaults to a no-op lambda, so the chat button does nothing unless the caller
 * supplies a handler; the view model comes from Hilt unless one is passed in.
 */
@Composable
fun MyLeaguesScreen(
    onBack: () -> Unit,
    onLeagueClick: (leagueId: Int, name: String) -> Unit,
    onLeagueChatClick: (leagueId: Int, name: String) -> Unit = { _, _ -> },
    viewModel: MyLeaguesViewModel = hiltViewModel(),
) {
    // The by delegate reads the latest collected state, so every new emission recomposes the whole
    // screen, including the dialog and list below.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // Show the ViewModel's one-shot messages as a Toast, then mark them consumed.
    LaunchedEffect(state.message) {
        // The effect is keyed on the message, so it reruns only when the message changes, and a
        // null message shows nothing.
        state.message?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            // Consumed only after the toast is queued, so the text is already on screen before the
            // view model drops it.
            viewModel.consumeMessage()
        }
    }

    // A league pending leave confirmation — gates the destructive leave call.
    var pendingLeave by remember { mutableStateOf<MyLeague?>(null) }
    // The dialog exists only while a league is pending; confirm, cancel and outside taps all reset
    // it to null, which removes the dialog on the next recomposition.
    pendingLeave?.let { lg ->
        val completed = lg.status.equals("completed", ignoreCase = true)
        // entryFeePaid is text, so any value that does not parse as a number counts as 0.0 and
        // gets the no-fee wording; for example "25" parses to 25.0 and gets the forfeit warning.
        val entryFee = lg.entryFeePaid.toDoubleOrNull() ?: 0.0
        val title = if (completed) "Leave this league?" else "Leave ${lg.name}?"
        // Branch order matters: a completed league gets the standings wording even if it had a
        // fee, so the forfeit warning appears only for leagues still running.
        val body = when {
            completed -> "You'll be removed from ${lg.name} and its standings."
            entryFee > 0 ->
                "Leaving now forfeits your entry fee of ${lg.entryFeePaid} FC — this won't be refunded."
            else -> "Leaving now removes you from ${lg.name} early. This can't be undone."
        }
        // The confirm button clears the pending league before calling leave with the league id
        // captured by let, so the dialog closes immediately rather than waiting on the view model.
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
            // Loading is checked first, so the spinner replaces the list even when leagues are
            // already present.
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
                    // Each row's leave callback stores that row's league, which is how the dialog
                    // above learns which league to name and leave.
                    items(state.leagues) { league ->
                        MyLeagueRow(
                            league,
                            onLeaderboard = { onLeagueClick(league.id, league.name) },
                            onLeave = { pendingLeave = league },
                            onChat = { onLeagueChatClick(league.id, league.name) },
                        )
                    }
                }
            }
        }
    }
}

// Card for one joined league: its icon, name and status, its stats, season
// progress and the leaderboard and leave actions.
@Composable
private fun MyLeagueRow(l: MyLeague, onLeaderboard: () -> Unit, onLeave: () -> Unit, onChat: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // progressPct is clamped before scaling, so 140 draws a full bar, -5 draws an empty bar and 37
    // draws 0.37 of the track.
    val progress = (l.progressPct.coerceIn(0, 100) / 100f)
    // Milliseconds to the season end divided by a day's 86,400,000 and truncated: 2.9 days left
    // gives 2, and an end already past gives 0 instead of a negative number. There is no value
    // when there is no end date, and it is recomputed only on recomposition.
    val daysLeft = l.seasonEndsAt?.let { ((it - System.currentTimeMillis()) / 86_400_000L).coerceAtLeast(0) }
    Column(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(20.dp)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        // Header: icon · name/status · chat action
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            Box(Modifier.size(52.dp).clip(CircleShape).background(cs.surfaceVariant)) {
                NetworkImage(l.iconUrl, l.name, Modifier.fillMaxSize())
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                Text(l.name, style = MaterialTheme.typography.titleMedium, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
                Box(Modifier.clip(RoundedCornerShape(50)).background(cs.primary.copy(alpha = 0.12f))
                    .padding(horizontal = 10.dp, vertical = 3.dp)) {
                    Text(l.status, style = MaterialTheme.typography.labelSmall, color = cs.primary, fontWeight = FontWeight.SemiBold)
                }
            }
            // The clip comes before clickable, so the tap target and ripple follow the circle
            // instead of the square bounds.
            Box(Modifier.size(42.dp).clip(CircleShape).background(cs.primary.copy(alpha = 0.12f)).clickable { onChat() },
                contentAlignment = Alignment.Center) {
                Icon(Icons.Filled.Forum, "League chat", Modifier.size(22.dp), tint = cs.primary)
            }
        }

        // Stats row
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            MiniStat("ENTRY", l.entryFeePaid)
            MiniStat("MEMBERS", l.members.toString())
            MiniStat("PRIZE", l.prizePool)
            // The DAYS LEFT column is omitted when there is no end date, and it reads 0 once the
            // season has ended.
            if (daysLeft != null) MiniStat("DAYS LEFT", daysLeft.toString())
        }

        // Progress to target
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Text("Progress to target", style = MaterialTheme.typography.labelMedium, color = cs.onSurfaceVariant, fontWeight = FontWeight.SemiBold)
                Text("${l.currentPoints} / ${l.targetPoints} pts", style = MaterialTheme.typography.labelMedium, color = cs.onSurface, fontWeight = FontWeight.Bold)
            }
            Box(Modifier.fillMaxWidth().height(10.dp).clip(RoundedCornerShape(5.dp)).background(cs.surfaceVariant)) {
                // The fill is the same track drawn at the clamped fraction of the full width,
                // layered over the surfaceVariant background box.
                Box(Modifier.fillMaxWidth(progress).height(10.dp).clip(RoundedCornerShape(5.dp)).background(cs.primary))
            }
        }

        // League duration (time elapsed vs the season) — distinct from progress-to-target above
        val seasonStart = l.seasonStartsAt
        val seasonEnd = l.seasonEndsAt
        // Requiring the end to be after the start keeps the divisor below positive, so the
        // division never yields infinity or NaN.
        if (seasonStart != null && seasonEnd != null && seasonEnd > seasonStart) {
            // The fraction of the season that has passed, clamped to 0..1: a 10-day season 4 days
            // in gives 0.4, and a time before the start gives 0 instead of a negative width.
            val elapsed = ((System.currentTimeMillis() - seasonStart).toFloat() / (seasonEnd - seasonStart).toFloat()).coerceIn(0f, 1f)
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    Text("League duration", style = MaterialTheme.typography.labelMedium, color = cs.onSurfaceVariant, fontWeight = FontWeight.SemiBold)
                    // Because daysLeft is truncated to whole days, a season with 20 hours
                    // remaining gives 0 here and shows Ended.
                    val durLabel = if (daysLeft != null && daysLeft > 0) "$daysLeft days left" else "Ended"
                    Text(durLabel, style = MaterialTheme.typography.labelMedium, color = cs.onSurface, fontWeight = FontWeight.Bold)
                }
                Box(Modifier.fillMaxWidth().height(10.dp).clip(RoundedCornerShape(5.dp)).background(cs.surfaceVariant)) {
                    // Drawn at 45% alpha so this elapsed-time bar reads differently from the
                    // full-strength points bar.
                    Box(Modifier.fillMaxWidth(elapsed).height(10.dp).clip(RoundedCornerShape(5.dp)).background(cs.primary.copy(alpha = 0.45f)))
                }
            }
        }

        // Actions
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            Box(Modifier.weight(1f).clip(RoundedCornerShape(14.dp)).background(cs.primary.copy(alpha = 0.12f))
                .clickable { onLeaderboard() }.padding(vertical = 14.dp), contentAlignment = Alignment.Center) {
                Text("Leaderboard", color = cs.primary, fontWeight = FontWeight.Bold)
            }
            // The Leave button is the only way to set the pending league, so leagues with canLeave
            // false can never reach the dialog.
            if (l.canLeave) {
                Box(Modifier.weight(1f).clip(RoundedCornerShape(14.dp)).background(cs.error.copy(alpha = 0.12f))
                    .clickable { onLeave() }.padding(vertical = 14.dp), contentAlignment = Alignment.Center) {
                    Text("Leave", color = cs.error, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * Draws a dimmed half-alpha label above a bold value, with start alignment so the columns line up
 * under SpaceBetween.
 */
@Composable private fun MiniStat(label: String, value: String) {
    val cs = MaterialTheme.colorScheme
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(3.dp)) {
        Text(label, style = MaterialTheme.typography.labelSmall, color = cs.onSurface.copy(alpha = 0.5f), fontWeight = FontWeight.SemiBold)
        Text(value, style = MaterialTheme.typography.titleSmall, color = cs.onSurface, fontWeight = FontWeight.Bold)
    }
}
