/*
 * Lists open challenges from ChallengesViewModel and passes a tapped item to onOpenBet; the screen
 * itself does no joining. A spinner shows only while loading with no items. An empty-state message
 * shows when loading has finished with no items. Otherwise the list sits inside a pull-to-refresh
 * that calls load().
 */
package com.solrador.feature.dashboard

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.EmptyState
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.PullRefresh
import com.solrador.domain.model.ChallengeItem

/** All open challenges; tapping one opens its join route through [onOpenBet]. */
@Composable
fun ChallengesListScreen(
    onBack: () -> Unit,
    onOpenBet: (ChallengeItem) -> Unit,
    viewModel: ChallengesViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = cs.onSurface) }
            Text("Open challenges", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        }
        when {
            // This branch is checked first, so while the first load runs with no items, the
            // spinner shows instead of the empty state.
            state.loading && state.items.isEmpty() -> LoadingSpinner()
            // Reached only when items are empty and loading is false. This branch is not wrapped
            // in PullRefresh, so the empty state offers no swipe to reload.
            state.items.isEmpty() -> EmptyState(
                Icons.Filled.SportsSoccer, "No open challenges", "New challenges show up here as they open.",
            )
            else -> PullRefresh(state.loading, { viewModel.load() }) {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // No key is given, so items are tracked by position. Each tap passes the whole
                    // ChallengeItem to onOpenBet.
                    items(state.items) { c -> ChallengeCard(c) { onOpenBet(c) } }
                }
            }
        }
    }
}
