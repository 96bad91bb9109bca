/*
 * Renders the dice lobby from the state of DiceViewModel. The screen reads one snapshot, draws one
 * of four tabs from it and sends each user action back as a view-model call such as setTab,
 * setMode, start, accept, openMine or setDiceSkin. Side effects follow a fixed loop: when the view
 * model puts a game id or a message into state, a LaunchedEffect reacts to it and then calls
 * consumeNav or consume. The stake and join-code text live in saveable state on this screen and
 * reach the view model only when an action fires.
 */
package com.solrador.feature.games

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.core.ui.theme.GoldStar

/** The dice skins the 3D page can draw, with the colour of their swatch. */
private val diceSkins = listOf("red" to Color(0xFFE5484D), "white" to Color(0xFFF5F5F5), "black" to Color(0xFF1F1F1F), "gold" to GoldStar)

/**
 * Dice lobby: play (mode, stake, quick match or invite, join by code, dice skin, practice vs the
 * computer), my games, open games to accept, and stats with history. A game to open arrives as
 * navigateGameId and is handed to [onOpenRoom].
 */
@Composable
fun DiceScreen(
    onBack: () -> Unit,
    onOpenRoom: (Int) -> Unit,
    onPracticeAi: () -> Unit,
    initialTab: Int,
    viewModel: DiceViewModel = hiltViewModel(),
) {
    // The State holder is kept alongside its value because DiceCodeItem takes sState itself; every
    // other read here uses the snapshot in state.
    val sState = viewModel.state.collectAsState()
    val state = sState.value
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // Stake and join code are saveable, so typed text survives rotation and process recreation;
    // the view model sees them only as arguments to an action.
    val stake = rememberSaveable { mutableStateOf("") }
    val code = rememberSaveable { mutableStateOf("") }
    // The tab from the route is applied once; coming back from a room keeps the tab in use.
    val tabApplied = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) { if (!tabApplied.value) { tabApplied.value = true; viewModel.setTab(initialTab) } }
    // The effect is keyed on the id, so it reruns only when navigateGameId changes; a non-null id
    // is handed to onOpenRoom first and consumeNav is called after it.
    LaunchedEffect(state.navigateGameId) { state.navigateGameId?.let { onOpenRoom(it); viewModel.consumeNav() } }
    // Messages follow the same pattern: each new non-null message shows one short toast, then
    // consume is called.
    LaunchedEffect(state.message) { state.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show(); viewModel.consume() } }
    // The view model's refresh runs on every resume after the first one.
    RefreshOnReturn(viewModel::refresh)

    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Dice", onBack)
        GlassTabRow(listOf("Play", "My games", "Open", "History"), state.tab, Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) { viewModel.setTab(it) }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Only the else branch catches the History tab, so any tab value above 2 renders
            // History, including an out-of-range value such as 5 arriving as initialTab.
            when (state.tab) {
                0 -> {
                    item {
                        Column(
                            Modifier.fillMaxWidth().card3d(RoundedCornerShape(20.dp)).padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                Image(painterResource(R.drawable.asset_dice_3d), null, Modifier.size(56.dp))
                                Column {
                                    Text("New game", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                                    // Only "doordie" gets its own text; any other mode string,
                                    // including one that neither chip matches, shows the Highest
                                    // description.
                                    Text(if (state.mode == "doordie") "Do or Die: one roll each, higher total wins." else "Highest: rounds of two dice, the higher total wins.",
                                        color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                                }
                            }
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                GameChip("Highest", state.mode == "highest", Modifier.weight(1f)) { viewModel.setMode("highest") }
                                GameChip("Do or Die", state.mode == "doordie", Modifier.weight(1f)) { viewModel.setMode("doordie") }
                            }
                            // The filter keeps digits and dots only, so "1,5" becomes "15" and
                            // "-20" becomes "20"; start receives this raw string, not a parsed
                            // number.
                            OutlinedTextField(
                                value = stake.value,
                                onValueChange = { stake.value = it.filter { c -> c.isDigit() || c == '.' } },
                                placeholder = { Text("Stake (FC)") },
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                                modifier = Modifier.fillMaxWidth(),
                            )
                            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                                Box(Modifier.weight(1f)) {
                                    // The second argument to start is true for quick match and
                                    // false for create-and-invite; while busy both buttons are
                                    // disabled and this one shows an ellipsis.
                                    FanGradientButton(if (state.busy) "…" else "Quick match", { viewModel.start(stake.value, true) },
                                        Modifier.fillMaxWidth(), enabled = !state.busy)
                                }
                                // clickable sits before padding, so the whole padded panel takes
                                // the tap, and it ignores taps while busy.
                                Box(
                                    Modifier.weight(1f).panelCard(RoundedCornerShape(20.dp))
                                        .clickable(enabled = !state.busy) { viewModel.start(stake.value, false) }
                                        .padding(vertical = 15.dp),
                                    contentAlignment = Alignment.Center,
                                ) { Text("Create + invite", color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1) }
                            }
                        }
                    }
                    item { DiceCodeItem(cs, code, viewModel, sState) }
                    item {
                        Column(
                            Modifier.fillMaxWidth().panelCard(RoundedCornerShape(20.dp)).padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            Text("Dice skin", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                // A skin counts as chosen by string equality with state.diceSkin
                                // and gets a 3 dp primary border and a primary label, while the
                                // others get a 1 dp outline; if diceSkin matches none of the four
                                // names, none is marked.
                                diceSkins.forEach { (skin, color) ->
                                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                        // The clip comes before the background, so the swatch
                                        // colour follows the rounded corners.
                                        Box(
                                            Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(color)
                                                .border(if (state.diceSkin == skin) 3.dp else 1.dp,
                                                    if (state.diceSkin == skin) cs.primary else cs.outline, RoundedCornerShape(10.dp))
                                                .clickable { viewModel.setDiceSkin(skin) },
                                        )
                                        Text(skin, color = if (state.diceSkin == skin) cs.primary else cs.onSurfaceVariant,
                                            style = MaterialTheme.typography.labelSmall)
                                    }
                                }
                            }
                        }
                    }
                    // Practice against the computer leaves the screen through onPracticeAi and
                    // does not go through the view model.
                    item { PlayAiItem(onPlayAi = onPracticeAi, cs = cs) }
                }
                1 -> {
                    // The spinner shows only while loading with nothing to show; during a refresh
                    // with games already listed, the old rows stay up instead.
                    if (state.loading && state.mine.isEmpty()) item { LoadingSpinner(Modifier.padding(24.dp)) }
                    else if (state.mine.isEmpty()) item { Text("You have no dice games running.", color = cs.onSurfaceVariant) }
                    // Rows are keyed by gameId, which must be unique in the list because
                    // LazyColumn rejects a repeated key; a tap calls openMine on the view model,
                    // not onOpenRoom directly.
                    items(state.mine, key = { it.gameId }) { g -> MyGameRow("${ttModeLabel(g.mode)} · ${ttFmt(g.stake)} FC", g.joinCode, g.status) { viewModel.openMine(g.gameId) } }
                }
                2 -> {
                    if (state.loading && state.open.isEmpty()) item { LoadingSpinner(Modifier.padding(24.dp)) }
                    else if (state.open.isEmpty()) item { Text("No open games right now — start one!", color = cs.onSurfaceVariant) }
                    // The tier, when present, is appended as a third part after the stake; Play is
                    // disabled while busy.
                    items(state.open, key = { it.gameId }) { g ->
                        OpenGameRow(g.creatorLogo, g.creatorName, "${ttModeLabel(g.mode)} · ${ttFmt(g.stake)} FC" + (g.creatorTier?.let { " · $it" } ?: ""), !state.busy) { viewModel.accept(g.gameId) }
                    }
                }
                else -> {
                    // The stats card appears only when stats is non-null, above the history and
                    // regardless of historyLoading.
                    state.stats?.let { s -> item { DuelStatsCard("Your dice stats", s.games, s.wins, s.losses, s.draws, s.winRate, s.streak, s.biggestWin) } }
                    // Unlike the other tabs, the spinner here shows whenever historyLoading is
                    // set, so any rows already loaded still render below it.
                    if (state.historyLoading) item { LoadingSpinner(Modifier.padding(24.dp)) }
                    else if (state.history.isEmpty()) item { Text("No finished games yet.", color = cs.onSurfaceVariant) }
                    // The middle part joins the two totals, so myTotal 7 and oppTotal 5 read
                    // "7–5".
                    items(state.history, key = { it.gameId }) { DuelHistoryRow(it.result, it.opponentName, "${ttModeLabel(it.mode)} · ${it.myTotal}–${it.oppTotal} · stake ${ttFmt(it.stake)} FC", it.delta) }
                }
            }
        }
    }
}
