/*
 * Builds the Next Goal games screen from the state that NextGoalViewModel exposes. A tab row
 * switches between a history list (tab 1) and a play view. The play view shows a spinner while
 * loading; otherwise it lists open games to join, a create-game form and the live fixtures. The
 * screen keeps the picked fixture, side and stake as local state and passes them, with their
 * setters, into NgFormCard. Tapping a live row picks or unpicks that fixture. Any message in the
 * state appears as a toast and is then handed back to consume().
 */
package com.solrador.feature.games

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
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
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.MatchCenterButton
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.GameFixture
import com.solrador.domain.model.OpenGame

/**
 * The onOpenMatch parameter defaults to a lambda that ignores all five arguments, so a caller that
 * has no match screen can omit it.
 */
@Composable
fun NextGoalScreen(
    onBack: () -> Unit,
    onOpenMatch: (matchId: Int, home: String, away: String, homeLogo: String?, awayLogo: String?) -> Unit = { _, _, _, _, _ -> },
    viewModel: NextGoalViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // This is the fixture chosen for a new game, or null when none is chosen. NgFormCard receives
    // it, and the trailing lambda passed to NgFormCard resets it to null.
    var picking by remember { mutableStateOf<GameFixture?>(null) }
    // The side starts as "home" and is set back to "home" on every live-row tap, so a new pick
    // never carries over the previous side.
    var side by remember { mutableStateOf("home") }
    // The stake is kept as the raw text typed into the form and is not parsed here.
    var stake by remember { mutableStateOf("") }

    // The effect is keyed on the message value, so it runs again only when that value changes. A
    // null message shows nothing.
    LaunchedEffect(state.message) {
        state.message?.let {
            Toast.makeText(ctx, it, Toast.LENGTH_LONG).show()
            viewModel.consume()
        }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Next Goal", color = cs.onSurface, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(start = 12.dp))
        }

        GlassTabRow(
            tabs = listOf("Play", "History"),
            selected = state.tab,
            onSelect = { viewModel.setTab(it) },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        )

        // Tab 1 always shows history with its own loading flag. Any other tab index falls through
        // to the play branch below, where the main loading flag applies.
        if (state.tab == 1) {
            GameHistoryList(state.history, state.historyLoading)
        } else
        if (state.loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = cs.primary)
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Open games (players can join)
                if (state.open.isNotEmpty()) {
                    // The open-games header and its rows are emitted only when the open list has
                    // entries.
                    item { NgSection("🟢 Open games (join one)") }
                    // Join passes only the game's id to viewModel.accept.
                    items(state.open) { g -> NgOpenRow(g) { viewModel.accept(g.id) } }
                }

                // Create-game form
                item { NgFormCard(viewModel, state, onBack, picking, side, { side = it }, stake, { stake = it }) { picking = null } }

                // Live fixtures
                item { NgSection("⚡ Live fixtures — tap to play Next Goal") }
                // The placeholder card appears only for an empty live list. The items call that
                // follows then adds no rows.
                if (state.live.isEmpty()) {
                    item {
                        Box(Modifier.fillMaxWidth().panelCard().padding(16.dp)) {
                            Text("No live matches right now — check back when play starts.",
                                color = cs.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
                // The row tap toggles the selection. For example, if fixture 7 is picked, tapping
                // row 7 clears the pick and tapping row 9 switches it to fixture 9. In both cases
                // side is reset to "home".
                items(state.live) { f ->
                    NgLiveRow(
                        f,
                        onClick = {
                            picking = if (picking?.id == f.id) null else f
                            side = "home"
                        },
                        onOpenMatch = {
                            onOpenMatch(f.id, f.home, f.away, f.homeLogo, f.awayLogo)
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun NgSection(t: String) {
    Text(t, color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
}

/**
 * Lays out one open game: the team crests, the match name with the creator, pick and stake, and a
 * Join button.
 */
@Composable
private fun NgOpenRow(g: OpenGame, onAccept: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        TeamCrests(g.homeLogo, g.awayLogo, g.home, g.away)
        Spacer(Modifier.width(12.dp))
        // A weight of 1f gives the text column all the width left between the crests and the
        // button.
        Column(Modifier.weight(1f)) {
            Text("${g.home} vs ${g.away}", color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
            // The stake is printed with an "FC" suffix, so a stake of 50 reads as "50 FC".
            Text("by ${g.by} · ${g.pick} · ${g.stake} FC",
                color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall)
        }
        FanGradientButton("Join", onClick = onAccept, modifier = Modifier)
    }
}

/**
 * The whole row is clickable for picking, while the match-center button inside it uses its own
 * onOpenMatch callback.
 */
@Composable
private fun NgLiveRow(f: GameFixture, onClick: () -> Unit, onOpenMatch: () -> Unit = {}) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        TeamCrests(f.homeLogo, f.awayLogo, f.home, f.away)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(f.label, color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1)
            // A missing goal count shows as 0 and a missing minute as blank. For example, gh=2,
            // ga=null and minute=null render as "2-0  '" before the league.
            Text("${f.gh ?: 0}-${f.ga ?: 0}  ${f.minute ?: ""}'  ·  ${f.league}",
                color = cs.primary,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall)
        }
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // "Play ›" is only a label; the tap is handled by the row's clickable modifier.
            Text("Play ›", color = cs.primary, fontWeight = FontWeight.Bold)
            MatchCenterButton(onClick = onOpenMatch)
        }
    }
}

@Composable
private fun TeamCrests(homeLogo: String?, awayLogo: String?, home: String, away: String) {
    // Both logos are 40dp. The away crest is shifted right by 26dp, so the two overlap by 14dp.
    Box(Modifier.size(64.dp, 40.dp)) {
        TeamLogo(homeLogo, home, size = 40)
        Box(Modifier.offset(x = 26.dp)) { TeamLogo(awayLogo, away, size = 40) }
    }
}
