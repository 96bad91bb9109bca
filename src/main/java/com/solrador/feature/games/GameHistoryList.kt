/*
 * Shows one list of settled games in one of three states, checked in order: loading first, then an
 * empty list, then the rows, each drawn by HistoryRow from the leagues feature.
 */
package com.solrador.feature.games

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.feature.leagues.HistoryRow

/** Settled games of one game type: spinner while loading, a note when empty, else one row each. */
@Composable
internal fun GameHistoryList(items: List<LobbyHistoryItem>, loading: Boolean) {
    val cs = MaterialTheme.colorScheme
    when {
        // Loading is checked first, so the spinner replaces the list even when items already holds
        // rows.
        loading -> LoadingSpinner()
        items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("No settled games yet.", color = cs.onSurfaceVariant)
        }
        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // No key is given, so LazyColumn tracks rows by their position.
            items(items) { HistoryRow(it) }
        }
    }
}
