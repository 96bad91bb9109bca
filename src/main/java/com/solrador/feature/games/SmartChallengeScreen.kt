/*
 * Renders the Smart Challenge screen as three tabs: Play, Mine and History. The layout follows the
 * state flow of SmartChallengeViewModel. Two local values, joining and creating, decide which one
 * card in the Play tab shows an expanded join or create panel. Those panels call the view model's
 * accept or create and then close themselves straight away, without waiting for the outcome. Any
 * message in the state is shown as a Toast and then passed back through consume. A positive
 * sourceId is handled once, after loading ends, and opens the matching challenge or fixture.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.MatchCenterButton
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.SmartChallenge
import com.solrador.domain.model.SmartChallengeFixture

/**
 * Smart Challenge: join an open challenge with your own pick, or back a fixture's outcome with a
 * stake and seats for others to take the other side; your own challenges and the history.
 * [sourceId] opens that challenge (when [joinable]) or that fixture once the lists are loaded.
 */
@Composable
fun SmartChallengeScreen(
    sourceId: Int,
    joinable: Boolean,
    onBack: () -> Unit,
    onMatchCenter: (Int, String, String, String?, String?) -> Unit,
    viewModel: SmartChallengeViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // The challenge being joined and the fixture being backed; at most one panel is open.
    var joining by remember { mutableStateOf<SmartChallenge?>(null) }
    var creating by remember { mutableStateOf<SmartChallengeFixture?>(null) }
    // Set to true before the lookup, so later reloads never reopen a panel, even when nothing
    // matched the first time.
    var sourceHandled by remember { mutableStateOf(false) }

    // Keyed on the message text, so each new non-null message shows one long Toast, and consume is
    // called right after it.
    LaunchedEffect(state.message) { state.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_LONG).show(); viewModel.consume() } }
    // This effect runs on first composition and again each time loading flips. It does nothing
    // while loading, after the source has been handled, or when sourceId is 0 or negative.
    LaunchedEffect(state.loading) {
        if (state.loading || sourceHandled || sourceId <= 0) return@LaunchedEffect
        sourceHandled = true
        // With sourceId 42 and joinable true, the lobby challenge whose id is 42 opens. Otherwise
        // the fixture whose eventId is 42 opens. If there is no match, the value is null and no
        // panel opens.
        if (joinable) joining = state.lobby.firstOrNull { it.id == sourceId }
        else creating = state.fixtures.firstOrNull { it.eventId == sourceId }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Smart Challenge", onBack)
        // Tab index 0 is Play, 1 is Mine and 2 is History. A tap goes through setTab, and
        // state.tab drives the branch below.
        GlassTabRow(
            tabs = listOf("Play", "Mine", "History"),
            selected = state.tab,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        ) { viewModel.setTab(it) }
        when {
            // History is checked first, so it shows even while the other lists are loading or the
            // game is paused.
            state.tab == 2 -> GameHistoryList(state.history, state.historyLoading)
            state.loading -> LoadingSpinner()
            // The paused message replaces both Play and Mine while enabled is false.
            !state.enabled -> Box(Modifier.fillMaxSize().padding(24.dp), Alignment.Center) {
                Text("Smart challenges are paused right now.", color = cs.onSurfaceVariant, textAlign = TextAlign.Center)
            }
            state.tab == 1 -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                if (state.mine.isEmpty()) item { Text("You have no challenges yet.", color = cs.onSurfaceVariant) }
                items(state.mine) { c ->
                    ChallengeCard(c, onMatchCenter) {
                        // Only a challenge still open can be called off (the server refunds it).
                        if (c.status == "open") {
                            // Shows an ellipsis and is disabled while busy, so a second tap can't
                            // send another cancel.
                            FanGradientButton(if (state.busy) "…" else "Cancel & refund", onClick = { viewModel.cancel(c.id) },
                                modifier = Modifier.fillMaxWidth(), enabled = !state.busy)
                        }
                    }
                }
            }
            else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                item { SmartSection("Open challenges") }
                if (state.lobby.isEmpty()) item { Text("No open challenges — start one below.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                items(state.lobby) { c ->
                    ChallengeCard(c, onMatchCenter) {
                        // Only the challenge held in joining expands into a JoinPanel. Joining
                        // sends the chosen pick to accept and closes the panel at once.
                        if (joining?.id == c.id) {
                            JoinPanel(c, state.busy, onClose = { joining = null }) { pick -> viewModel.accept(c.id, pick); joining = null }
                        } else if (c.myPick == null && c.seatsFilled < c.maxSeats) {
                            // Shown only when the user has no pick yet and a seat is free; with
                            // seats at 3/3 no button appears. Tapping it clears creating, so only
                            // one panel is ever open.
                            FanGradientButton("Join · ${c.stake} FC", onClick = { joining = c; creating = null }, modifier = Modifier.fillMaxWidth())
                        }
                    }
                }
                item { SmartSection("Start a challenge") }
                if (state.fixtures.isEmpty()) item { Text("No fixtures available right now.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                // Tapping a fixture card toggles it. An open card closes, a closed one opens and
                // replaces any other, and any join panel is cleared.
                items(state.fixtures) { f ->
                    val open = creating?.eventId == f.eventId
                    Column(
                        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp))
                            .clickable { creating = if (open) null else f; joining = null }.padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // A blank league name is skipped rather than shown as an empty line.
                        if (f.league.isNotBlank()) Text(f.league, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                        MatchHeader(f.home, f.away, f.homeLogo, f.awayLogo, f.kickoff, null)
                        PctBar(f.probHome, f.probDraw, f.probAway)
                        // The create panel lives inside the open fixture's card. Its onDone clears
                        // creating, which collapses the card.
                        if (open) CreatePanel(f, state, viewModel, onMatchCenter) { creating = null }
                    }
                }
            }
        }
    }
}

@Composable
private fun SmartSection(t: String) {
    Text(t, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
}

/**
 * Matches case-insensitively. With a home team called Lions, both "HOME" and "home" give "Lions",
 * "draw" gives "Draw", and any other value comes back unchanged.
 */
private fun pickLabel(pick: String, home: String, away: String): String =
    when (pick.lowercase()) { "home" -> home; "away" -> away; "draw" -> "Draw"; else -> pick }

/**
 * The same card layout serves both the lobby and the Mine tab. The tab-specific buttons come in
 * through actions, drawn last.
 */
@Composable
private fun ChallengeCard(
    c: SmartChallenge,
    onMatchCenter: (Int, String, String, String?, String?) -> Unit,
    actions: @Composable () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxWidth().card3d(RoundedCornerShape(16.dp)).padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(c.league, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, modifier = Modifier.weight(1f))
            StatusPill(c.status)
        }
        MatchHeader(c.home, c.away, c.homeLogo, c.awayLogo, c.kickoff, null)
        // The score line appears only when both scores are known. For example, 2 and 1 with a
        // result of "away" reads "Score 2–1 · " followed by the away team.
        if (c.homeScore != null && c.awayScore != null) {
            Text("Score ${c.homeScore}–${c.awayScore}${c.resultOutcome?.let { " · ${pickLabel(it, c.home, c.away)}" } ?: ""}",
                color = cs.onSurface, fontWeight = FontWeight.SemiBold)
        }
        PctBar(c.probHome, c.probDraw, c.probAway)
        Text("${c.creatorName} backs ${pickLabel(c.creatorPick, c.home, c.away)} · ${c.stake} FC · seats ${c.seatsFilled}/${c.maxSeats}",
            color = cs.onSurface, style = MaterialTheme.typography.labelMedium)
        Text("AI: ${pickLabel(c.predicted, c.home, c.away)} (${c.confidence}% confidence)", color = cs.primary, style = MaterialTheme.typography.labelSmall)
        // myPick is non-null only once this user has joined, and it also hides the Join button in
        // the Play tab.
        c.myPick?.let { Text("Your pick: ${pickLabel(it, c.home, c.away)}", color = cs.primary, fontWeight = FontWeight.Bold) }
        MatchCenterButton(onClick = { onMatchCenter(c.eventId, c.home, c.away, c.homeLogo, c.awayLogo) })
        actions()
    }
}

/** Choosing the joiner's outcome: any of home / draw / away other than the creator's. */
@Composable
private fun JoinPanel(c: SmartChallenge, busy: Boolean, onClose: () -> Unit, onJoin: (String) -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Starts on the first outcome the creator did not take. A creator on home gives draw, and a
    // creator on draw gives home. Keyed on c.id, so opening another challenge resets the choice.
    var pick by remember(c.id) { mutableStateOf(listOf("home", "draw", "away").first { it != c.creatorPick }) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Your pick", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (p in listOf("home", "draw", "away")) {
                // The creator's own outcome is shown but disabled, so the joiner always takes a
                // different side.
                GameChip(pickLabel(p, c.home, c.away), pick == p, Modifier.weight(1f), enabled = p != c.creatorPick) { pick = p }
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            GameChip("Close", false, Modifier.weight(1f), onClick = onClose)
            FanGradientButton(if (busy) "…" else "Join for ${c.stake} FC", onClick = { onJoin(pick) }, modifier = Modifier.weight(2f), enabled = !busy)
        }
    }
}

@Composable
private fun CreatePanel(
    f: SmartChallengeFixture,
    state: SmartUiState,
    vm: SmartChallengeViewModel,
    onMatchCenter: (Int, String, String, String?, String?) -> Unit,
    onDone: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // Starts on the fixture's predicted outcome, lowercased, when it is home, draw or away, and
    // otherwise on home. Pick, stake and seats are all keyed on eventId, so switching fixtures
    // resets them.
    var pick by remember(f.eventId) { mutableStateOf(f.predicted.lowercase().takeIf { it in listOf("home", "draw", "away") } ?: "home") }
    var stake by remember(f.eventId) { mutableStateOf("") }
    var seats by remember(f.eventId) { mutableIntStateOf(1) }
    val meta = state.meta
    // Asks for this fixture's insight each time the panel opens on a new eventId.
    LaunchedEffect(f.eventId) { vm.loadInsight(f.eventId) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The insight for this fixture, else the fixture's own model numbers.
        val insight = state.insight?.takeIf { state.insightFor == f.eventId && it.hasData }
        when {
            // The insight fields are shared across all fixtures. Checking insightFor keeps a
            // spinner or stale data from one fixture from showing in another.
            state.insightLoading && state.insightFor == f.eventId -> CircularProgressIndicator(color = cs.primary)
            insight != null -> Text(
                "AI: ${pickLabel(insight.predicted, f.home, f.away)} (${insight.confidence}%) · likely ${insight.likelyScore} · ${insight.h2hCount} past meetings" +
                    " · over 2.5 ${f.over25}% · BTTS ${f.btts}%",
                color = cs.primary, style = MaterialTheme.typography.labelSmall)
            else -> Text(
                "AI: ${pickLabel(f.predicted, f.home, f.away)} (${f.confidence}%) · xG ${f.xgHome}–${f.xgAway} · over 2.5 ${f.over25}% · BTTS ${f.btts}% · likely ${f.likelyScore}",
                color = cs.primary, style = MaterialTheme.typography.labelSmall)
        }
        MatchCenterButton(onClick = { onMatchCenter(f.eventId, f.home, f.away, f.homeLogo, f.awayLogo) })
        Text("Your pick", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (p in listOf("home", "draw", "away")) GameChip(pickLabel(p, f.home, f.away), pick == p, Modifier.weight(1f)) { pick = p }
        }
        OutlinedTextField(
            value = stake,
            onValueChange = { v -> stake = v.filter { it.isDigit() || it == '.' } },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text("Stake (FC)") },
            supportingText = meta?.let { m -> { Text("${m.minStake.toInt()}–${m.maxStake.toInt()} FC · balance ${ttFmt(m.balance)} FC") } },
        )
        Text("Seats for opponents", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Offers one chip per seat, from 1 up to maxSeats, and at least one chip when meta is
            // missing or maxSeats is 0 or below. A maxSeats of 4 gives chips 1 to 4.
            for (n in 1..(meta?.maxSeats ?: 1).coerceAtLeast(1)) GameChip("$n", seats == n, Modifier.weight(1f)) { seats = n }
        }
        FanGradientButton(
            if (state.busy) "…" else "Create challenge",
            onClick = submit@{
                // A blank or unparsable stake ends the click silently; nothing is sent and the
                // panel stays open.
                val amt = stake.toDoubleOrNull() ?: return@submit
                vm.create(f, pick, amt, seats)
                // The panel closes as soon as create is called, without waiting for the outcome.
                onDone()
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.busy,
        )
    }
}
