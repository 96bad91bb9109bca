/*
 * Builds the ping-pong lobby and its parts: a clickable mode card, a one-line rules summary, and a
 * custom-rules card that sends each changed PingPongRules copy back through a callback.
 * PingPongScreen reads the view model's state flow and switches between three tabs. It keeps the
 * stake and join-code text in saveable state. Navigation and messages arrive as one-off state
 * fields that are acted on and then consumed; list rows call accept or cancelMine and are disabled
 * while busy.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.PingPongRules

/** One way to play: an icon on an [accent] tint, title, subtitle and a chevron; the row is the button. */
@Composable
internal fun ModeCard(icon: ImageVector, title: String, subtitle: String, accent: Color, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // clickable comes before padding, so the whole padded row takes the tap, not just its content.
    Row(
        Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp)).clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The icon sits on a 44 dp tile filled with the accent at 16% opacity and is tinted with
        // the full accent.
        Box(
            Modifier.size(44.dp).clip(RoundedCornerShape(12.dp)).background(accent.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center,
        ) { Icon(icon, null, tint = accent, modifier = Modifier.size(24.dp)) }
        Column(Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.Bold, color = cs.onSurface, maxLines = 1)
            // Only the subtitle gets an ellipsis; the title is simply cut at one line.
            Text(subtitle, style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Text("›", color = cs.primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
    }
}

/** "to 11 · 2:00 · goal 42% · coins": the rules of a game in one line. */
internal fun pongRulesText(r: PingPongRules): String = buildString {
    // Example: winScore 7, timeLimitSeconds 90, goalWidth 0.6 and coins off give "to 7 · 1:30 ·
    // goal 60%". A time limit of 0 drops that part, and seconds are zero-padded, so 65 prints
    // "1:05".
    append("to ${r.winScore}")
    if (r.timeLimitSeconds > 0) append(" · %d:%02d".format(r.timeLimitSeconds / 60, r.timeLimitSeconds % 60))
    // goalWidth is a fraction; multiplied by 100 and truncated by toInt, it prints as a whole
    // percent.
    append(" · goal ${(r.goalWidth * 100).toInt()}%")
    if (r.coinsEnabled) append(" · coins")
}

/**
 * Custom rules: points to win, time limit, goal size and coin upgrades, then play. The play button
 * is off while [busy].
 */
@Composable
internal fun CustomPingPongCard(rules: PingPongRules, busy: Boolean, onRulesChange: (PingPongRules) -> Unit, onPlay: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(18.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Custom rules", color = cs.onSurface, fontWeight = FontWeight.Bold)
        Text("Points to win", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is selected only when the rule equals its value exactly, so a winScore
            // outside 5, 7, 11 and 21 (say 15) leaves no chip selected. A tap replaces just that
            // field in a copy of the rules.
            listOf(5, 7, 11, 21).forEach { n ->
                GameChip("$n", rules.winScore == n, Modifier.weight(1f)) { onRulesChange(rules.copy(winScore = n)) }
            }
        }
        Text("Time limit", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // 0 seconds is the "None" choice, which pongRulesText leaves out of the summary.
            listOf(0 to "None", 60 to "1 min", 120 to "2 min", 180 to "3 min").forEach { (s, label) ->
                GameChip(label, rules.timeLimitSeconds == s, Modifier.weight(1f)) { onRulesChange(rules.copy(timeLimitSeconds = s)) }
            }
        }
        Text("Goal size", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Selection compares the Double with ==, so only these exact values light a chip.
            listOf(0.3 to "Small", 0.42 to "Normal", 0.6 to "Wide").forEach { (w, label) ->
                GameChip(label, rules.goalWidth == w, Modifier.weight(1f)) { onRulesChange(rules.copy(goalWidth = w)) }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Coin upgrades", color = cs.onSurface, fontWeight = FontWeight.SemiBold)
                Text("Coins on the table power up your paddle", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }
            Switch(checked = rules.coinsEnabled, onCheckedChange = { onRulesChange(rules.copy(coinsEnabled = it)) })
        }
        // While busy the button shows "…" and is disabled, so no second create can be started from
        // here.
        FanGradientButton(if (busy) "…" else "Create custom match", onPlay, Modifier.fillMaxWidth(), enabled = !busy)
    }
}

/**
 * Ping-pong lobby: quick match, create and invite, custom rules, a stake for FanCoins, join by
 * code and practice vs the computer ([onAiMatch]); then open games to accept and my games. A game
 * to open arrives as navGameId and is handed to [onSelectTable].
 */
@Composable
fun PingPongScreen(
    onBack: () -> Unit,
    onSelectTable: (Int) -> Unit,
    onAiMatch: () -> Unit,
    viewModel: PingPongViewModel = hiltViewModel(),
) {
    val sState = viewModel.state.collectAsState()
    val state = sState.value
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // rememberSaveable keeps the typed stake and code across activity recreation; both are handed
    // to the input items below.
    val stake = rememberSaveable { mutableStateOf("") }
    val code = rememberSaveable { mutableStateOf("") }
    // Each navGameId opens its table once; consumeNav() clears it so returning to the lobby
    // doesn't reopen the same game.
    LaunchedEffect(state.navGameId) { state.navGameId?.let { onSelectTable(it); viewModel.consumeNav() } }
    LaunchedEffect(state.message) { state.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show(); viewModel.consume() } }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Ping-Pong", onBack) {
            // The level pill waits until levelLoaded is set.
            if (state.levelLoaded) StatusPill("Level ${state.level}")
        }
        GlassTabRow(listOf("Play", "Open games", "My games"), state.tab, Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) { viewModel.setTab(it) }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            when (state.tab) {
                0 -> {
                    item { QuickMatchModeCard(viewModel) }
                    item { CreateInviteModeCard(viewModel) }
                    item { CustomMatchModeCard(viewModel) }
                    // The custom-rules item appears only while showCustom is set, and it reads the
                    // state holder rather than a snapshot.
                    if (state.showCustom) item { CustomMatchItem(viewModel, sState) }
                    // The stake item gets the saveable stake text and the state holder; the next
                    // item gets the code text instead.
                    item { with(PingPongItemContent(viewModel, cs, stake, sState)) { invoke() } }
                    item { PingPongItemContent(cs, code, viewModel, sState) }
                    item { PracticeVsAiModeCard(onAiMatch) }
                }
                1 -> {
                    // The spinner shows only while loading with nothing to list, so a refresh over
                    // a filled list keeps the old rows. With an empty list, items adds nothing
                    // after the spinner or the empty note.
                    if (state.loading && state.open.isEmpty()) item { LoadingSpinner(Modifier.padding(24.dp)) }
                    else if (state.open.isEmpty()) item { Text("No open games right now — start one!", color = cs.onSurfaceVariant) }
                    // Rows are keyed by gameId so each keeps its identity when the list changes; a
                    // stake of 0 reads "Free", for example "Free · to 11 · goal 42%".
                    items(state.open, key = { it.gameId }) { g ->
                        OpenGameRow(g.creatorLogo, g.creatorName, (if (g.stake > 0) "${ttFmt(g.stake)} FC" else "Free") + " · " + pongRulesText(g.rules), !state.busy) { viewModel.accept(g.gameId) }
                    }
                }
                else -> {
                    if (state.loading && state.mine.isEmpty()) item { LoadingSpinner(Modifier.padding(24.dp)) }
                    else if (state.mine.isEmpty()) item { Text("You have no ping-pong games running.", color = cs.onSurfaceVariant) }
                    items(state.mine, key = { it.gameId }) { g ->
                        Row(
                            Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).clickable(onClick = PingPongOpenGameAction(onSelectTable, g)).padding(14.dp),
                            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            Column(Modifier.weight(1f)) {
                                Text((if (g.stake > 0) "${ttFmt(g.stake)} FC" else "Free") + " · " + pongRulesText(g.rules),
                                    color = cs.onSurface, fontWeight = FontWeight.Bold)
                                // The code line is shown only when the game has a join code.
                                g.joinCode?.let { Text("Code $it", color = cs.primary, style = MaterialTheme.typography.labelMedium) }
                            }
                            StatusPill(g.status)
                            // Only games still waiting (open or invited) offer Cancel, and the
                            // link is disabled while busy.
                            if (g.status == "open" || g.status == "invited") {
                                Text("Cancel", color = cs.error, fontWeight = FontWeight.Bold,
                                    modifier = Modifier.clickable(enabled = !state.busy) { viewModel.cancelMine(g.gameId) }.padding(6.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}

