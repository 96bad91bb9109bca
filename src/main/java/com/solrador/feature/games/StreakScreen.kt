/*
 * Renders the Goal Streak screen from StreakViewModel's state flow. It shows the streak summary
 * card, today's pick card, the leaders list and the user's past picks, all in one scrolling list.
 * Side chips store the chosen side in the view model through setSide, and the lock-in button calls
 * pick, which takes no arguments. Any message is shown as a Toast and then passed back through
 * consume.
 */
package com.solrador.feature.games

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.CrownedAvatar
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.StreakHistoryEntry
import com.solrador.domain.model.StreakLeader

/** Goal Streak: today's fixture (pick a side), your streak, the leaders and your past picks. */
@Composable
fun StreakScreen(
    onBack: () -> Unit,
    viewModel: StreakViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // Keyed on the message text, so each new non-null message shows one long Toast, followed by
    // consume.
    LaunchedEffect(state.message) { state.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_LONG).show(); viewModel.consume() } }
    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Goal Streak", onBack)
        // The spinner replaces the content only while there is no info yet. A reload with info
        // already present keeps the old content on screen.
        if (state.loading && state.info == null) {
            LoadingSpinner()
            return@Column
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            val info = state.info
            item {
                Column(Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp)).padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // A missing info shows a streak of 0 rather than hiding the card.
                    Text("🔥 ${info?.current ?: 0} in a row", color = cs.primary, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold)
                    Text("Best: ${info?.longest ?: 0}", color = cs.onSurfaceVariant)
                    if (info != null) {
                        Text("Entry ${ttFmt(info.entryFee)} FC · Prize pool ${ttFmt(info.prizePool)} FC", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
            // StreakToday receives the whole state and the view model, because its chips and
            // button write back through setSide and pick.
            item { StreakToday(state, viewModel) }
            item { Text("Leaders", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall) }
            // The empty text is an extra item shown before the items call, which then adds nothing
            // for an empty list.
            if (state.leaders.isEmpty()) item { Text("No streaks yet.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
            items(state.leaders) { LeaderRow(it) }
            item { Text("Your picks", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall) }
            if (state.history.isEmpty()) item { Text("No picks yet.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
            items(state.history) { HistoryLine(it) }
        }
    }
}

/**
 * Shows one of three endings in order: no fixture today, an already-made pick, or the side chooser
 * with its lock-in button.
 */
@Composable
private fun StreakToday(state: StreakUi, vm: StreakViewModel) {
    val cs = MaterialTheme.colorScheme
    val info = state.info
    val f = info?.fixture
    Column(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Today's match — which side scores?", color = cs.onSurface, fontWeight = FontWeight.Bold)
        if (f == null) {
            Text("No streak match today — come back tomorrow.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            return@Column
        }
        // A missing kickoff is shown as an empty string, since MatchHeader takes a non-null value.
        MatchHeader(f.home, f.away, f.homeLogo, f.awayLogo, f.kickoff ?: "", null)
        f.league?.takeIf { it.isNotBlank() }?.let { Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall) }
        // Once today's pick is made, the chooser is replaced by the pick, and return@Column stops
        // the rest of the card. Any side other than "away" is shown as the home team.
        if (info.pickedToday) {
            val side = if (info.myPickSide == "away") f.away else f.home
            // The result is appended after a dot only when myPickResult is non-null.
            Text("Your pick: $side${info.myPickResult?.let { " · $it" } ?: ""}", color = cs.primary, fontWeight = FontWeight.Bold)
            return@Column
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Selection lives in state.side, not in local state, so pick locks in whichever side
            // the view model holds.
            GameChip(f.home, state.side == "home", Modifier.weight(1f)) { vm.setSide("home") }
            GameChip(f.away, state.side == "away", Modifier.weight(1f)) { vm.setSide("away") }
        }
        // Disabled while busy, so a second tap can't send another pick.
        FanGradientButton(if (state.busy) "…" else "Lock in pick", onClick = { vm.pick() }, modifier = Modifier.fillMaxWidth(), enabled = !state.busy)
    }
}

@Composable
private fun LeaderRow(l: StreakLeader) {
    val cs = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(14.dp)
    Row(
        Modifier.fillMaxWidth().then(if (l.isMe) Modifier.card3d(shape, accent = cs.primary) else Modifier.panelCard(shape)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("#${l.rank}", color = cs.onSurfaceVariant, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.labelMedium)
        CrownedAvatar(rank = l.rank, logo = l.favLogo, name = l.username, size = 34)
        Text(l.username, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        Column(horizontalAlignment = Alignment.End) {
            Text("🔥 ${l.current}", color = cs.primary, fontWeight = FontWeight.ExtraBold)
            Text("best ${l.longest}", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
    }
}

@Composable
private fun HistoryLine(h: StreakHistoryEntry) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The logo and name follow the picked side, and any value other than "away" falls back to
        // home.
        TeamLogo(if (h.pickedSide == "away") h.awayLogo else h.homeLogo, if (h.pickedSide == "away") h.away else h.home, size = 32)
        Column(Modifier.weight(1f)) {
            Text("${h.home} vs ${h.away}", color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("${h.date} · picked ${h.pickedSide}", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        // "won" and "win" are coloured with the primary colour, "lost" and "loss" with the error
        // colour, and any other text stays neutral.
        Text(h.result, color = when (h.result) { "won", "win" -> cs.primary; "lost", "loss" -> cs.error; else -> cs.onSurfaceVariant }, fontWeight = FontWeight.Bold)
    }
}
