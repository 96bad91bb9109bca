package com.solrador.feature.leagues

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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun LobbyScreen(
    onBack: () -> Unit,
    /** opens a league entry → (tier, positions, prize, name) */
    onOpenJoin: (Int, Int, String, String) -> Unit = { _, _, _, _ -> },
    /** opens the quiz player */
    onOpenQuiz: () -> Unit = {},
    /** opens a mini-game by its card type */
    onOpenGame: (String) -> Unit = {},
    viewModel: LobbyViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val c = MaterialTheme.colorScheme
    // The chosen filter lives only in this composition, not in the view model, so it goes back to
    // "all" whenever the screen leaves composition.
    var filter by remember { mutableStateOf("all") }

    // Filter chips, derived from the card types currently in the lobby.
    val types = listOf("all") + state.cards.map { it.type }.distinct()
    // The filter is not cleared when the cards change. If the chosen type drops out of the lobby,
    // shown is empty and the empty message appears.
    val shown = if (filter == "all") state.cards else state.cards.filter { it.type == filter }

    Column(modifier = androidx.compose.ui.Modifier.fillMaxSize().background(c.background)) {
        Row(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            Text("Lobby", color = c.onSurface, style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold, modifier = androidx.compose.ui.Modifier.padding(start = 12.dp))
        }

        // Open ↔ History tabs.
        val tabLabels = listOf("Open", "History")
        // The index must follow the order of tabLabels: 0 is Open and 1 is History, as in onSelect
        // below.
        val tabIndex = if (state.tab == LobbyTab.OPEN) 0 else 1
        com.solrador.core.ui.components.GlassTabRow(
            tabs = tabLabels,
            selected = tabIndex,
            onSelect = { i -> viewModel.setTab(if (i == 0) LobbyTab.OPEN else LobbyTab.HISTORY) },
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp),
        )

        if (state.tab == LobbyTab.OPEN) {
            // types always holds "all", so the chips appear only when the lobby has at least one
            // card type.
            if (types.size > 1) {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    // A type with no entry in LOBBY_TYPE_LABELS shows its raw string as the chip
                    // label.
                    items(types) { t ->
                        FilterChip(
                            selected = filter == t,
                            onClick = { filter = t },
                            label = { Text(LOBBY_TYPE_LABELS[t] ?: t, fontWeight = FontWeight.SemiBold) },
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = c.secondary,
                                selectedLabelColor = c.onSecondary,
                            ),
                        )
                    }
                }
            }

            // Loading is checked first, so an empty list during a fetch shows the spinner rather
            // than the empty message.
            if (state.loading) {
                Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
                    CircularProgressIndicator(color = c.primary)
                }
            } else if (shown.isEmpty()) {
                Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
                    Text("Nothing open right now.", color = c.onSurfaceVariant)
                }
            } else {
                LazyColumn(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(shown) { card ->
                        LobbyCardRow(card) {
                            // Routing rule: a type starting with "game:" is passed to onOpenGame
                            // whole, prefix included. A "general" card opens the quiz only when
                            // its leagueId is 0, so other general cards do nothing on tap. Every
                            // other type opens the join flow with its first entry.
                            if (card.type.startsWith("game:")) {
                                onOpenGame(card.type)
                            } else if (card.type == "general") {
                                if (card.leagueId == 0) onOpenQuiz()
                            } else {
                                // A card with no entries does nothing on tap, because the lambda
                                // returns before onOpenJoin.
                                val entry = card.entries.firstOrNull() ?: return@LobbyCardRow
                                onOpenJoin(entry.tier, entry.positions, entry.prizePng, card.name)
                            }
                        }
                    }
                }
            }
        } else {
            // History tab.
            if (state.historyLoading) {
                Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
                    CircularProgressIndicator(color = c.primary)
                }
            } else if (state.history.isEmpty()) {
                Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
                    Text("You haven't joined any games yet.", color = c.onSurfaceVariant)
                }
            } else {
                LazyColumn(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(state.history) { row ->
                        HistoryCard(row)
                    }
                }
            }
        }
    }
}
