/*
 * Shows a user's betting history by reading state from UserBetsViewModel and drawing it as a
 * scrolling list. A filter choice is kept in local Compose state and applied to that state to get
 * the bets shown. While loading, only a placeholder appears. Otherwise the list shows a summary
 * bar, the filter row, any error text, an empty message and then one row per bet.
 */
package com.solrador.feature.betting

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.BetsHistorySummary

@Composable
fun BettingHistoryScreen(
    onBack: () -> Unit = {}, onOpenDetail: (Int) -> Unit = {},
    viewModel: UserBetsViewModel = hiltViewModel()
) {
    // The screen recomposes each time the view model publishes new state.
    val st by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // The filter lives only in remember, so it lasts across recompositions but not in the view
    // model, and it starts at ALL when the screen re-enters composition.
    var filter by remember { mutableStateOf(HistoryFilter.ALL) }
    // This is recomputed on every recomposition from the current state and filter.
    val list = st.filtered(filter)

    Column(Modifier.fillMaxSize().background(cs.background)) {
        BetsTitleBar("Betting History", onBack)
        // While loading, the stats and filter row are hidden along with the bets.
        if (st.loading) BetsLoading() else LazyColumn(
            Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { StatsBar(st.summary) }
            item { FilterRow(filter) { filter = it } }
            st.error?.let { e -> item { Text(e, Modifier.padding(8.dp), cs.error) } }
            // Checking for no error keeps the error text and the empty message from showing
            // together.
            if (list.isEmpty() && st.error == null) item { BetsEmpty("No bets found.") }
            // Keying by betId keeps each row tied to its bet as the filter changes; LazyColumn
            // rejects duplicate keys, so betIds must be unique in the list.
            items(list, key = { it.betId }) { bet -> BetItem(bet, onOpenDetail, ctx) }
        }
    }
}

@Composable private fun Stat(label: String, value: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = color, fontWeight = FontWeight.ExtraBold)
        Text(label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * Draws five counters side by side from the summary, each in its own theme color.
 */
@Composable private fun StatsBar(s: BetsHistorySummary) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(18.dp)).padding(16.dp),
        Arrangement.SpaceBetween
    ) {
        Stat("TOTAL", s.total.toString(), cs.onSurface)
        Stat("WON", s.won.toString(), cs.primary)
        Stat("LOST", s.lost.toString(), cs.error)
        Stat("DRAW", s.draw.toString(), cs.onSurfaceVariant)
        Stat("OPEN", s.open.toString(), cs.onSurface)
    }
}
