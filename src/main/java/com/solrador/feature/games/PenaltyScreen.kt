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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.card3d

/** A stake chip of the new-game card. */
@Composable
internal fun PenaltyChip(text: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) =
    GameChip(text, selected, modifier, onClick = onClick)

/**
 * Penalty shootout lobby: a new game (stake, quick match or invite), join by code, the practice
 * arena ([onOpenArena]), my games, open games to accept, and stats with history. A game to open
 * arrives as navigateGameId and is handed to [onSelectTable].
 */
@Composable
fun PenaltyScreen(
    onBack: () -> Unit,
    onSelectTable: (Int) -> Unit,
    onOpenArena: () -> Unit,
    initialTab: Int,
    viewModel: PenaltyViewModel = hiltViewModel(),
) {
    val uiState = viewModel.state.collectAsState()
    val state = uiState.value
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    val stake = rememberSaveable { mutableStateOf("") }
    val code = rememberSaveable { mutableStateOf("") }
    // The tab from the route is applied once; coming back from a room keeps the tab in use.
    val tabApplied = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) { if (!tabApplied.value) { tabApplied.value = true; viewModel.setTab(initialTab) } }
    LaunchedEffect(state.navigateGameId) { state.navigateGameId?.let { onSelectTable(it); viewModel.consumeNav() } }
    LaunchedEffect(state.message) { state.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show(); viewModel.consume() } }
    RefreshOnReturn(viewModel::refresh)

    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Penalty Shootout", onBack)
        GlassTabRow(listOf("Play", "My games", "Open", "History"), state.tab, Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) { viewModel.setTab(it) }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            when (state.tab) {
                0 -> {
                    penaltyContent(scope = this, scheme = cs, stake = stake, viewModel = viewModel, uiState = uiState)
                    item { JoinByCodeItem(cs, code, viewModel, uiState).invoke(this) }
                    item {
                        Row(
                            Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp)).clickable(onClick = onOpenArena).padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            Box(Modifier.size(44.dp).clip(RoundedCornerShape(12.dp)).background(cs.primary.copy(alpha = 0.16f)), contentAlignment = Alignment.Center) {
                                Icon(Icons.Filled.SportsSoccer, null, tint = cs.primary, modifier = Modifier.size(24.dp))
                            }
                            Column(Modifier.weight(1f)) {
                                Text("Penalty arena", fontWeight = FontWeight.Bold, color = cs.onSurface)
                                Text("Free practice against the keeper", style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant)
                            }
                            Text("›", color = cs.primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
                        }
                    }
                }
                1 -> {
                    if (state.loading && state.mine.isEmpty()) item { LoadingSpinner(Modifier.padding(24.dp)) }
                    else if (state.mine.isEmpty()) item { Text("You have no shootouts running.", color = cs.onSurfaceVariant) }
                    items(state.mine, key = { it.gameId }) { g -> MyGameRow("Shootout · ${ttFmt(g.stake)} FC", g.joinCode, g.status) { viewModel.openMine(g.gameId) } }
                }
                2 -> {
                    if (state.loading && state.open.isEmpty()) item { LoadingSpinner(Modifier.padding(24.dp)) }
                    else if (state.open.isEmpty()) item { Text("No open shootouts right now — start one!", color = cs.onSurfaceVariant) }
                    items(state.open, key = { it.gameId }) { g ->
                        OpenGameRow(g.creatorLogo, g.creatorName, "${ttFmt(g.stake)} FC" + (g.creatorTier?.let { " · $it" } ?: ""), !state.busy) { viewModel.accept(g.gameId) }
                    }
                }
                else -> {
                    state.stats?.let { s -> item { DuelStatsCard("Your shootout stats", s.games, s.wins, s.losses, s.draws, s.winRate, s.streak, s.biggestWin) } }
                    if (state.historyLoading) item { LoadingSpinner(Modifier.padding(24.dp)) }
                    else if (state.history.isEmpty()) item { Text("No finished shootouts yet.", color = cs.onSurfaceVariant) }
                    items(state.history, key = { it.gameId }) { DuelHistoryRow(it.result, it.opponentName, "${it.myGoals}–${it.oppGoals} · stake ${ttFmt(it.stake)} FC", it.delta) }
                }
            }
        }
    }
}
