/*
 * Lists predictions from the view model's state flow and picks one of four views in order: a
 * spinner while the first load runs, the error with a retry that calls load(), an empty note, and
 * the list. The first three all need an empty list, so predictions already loaded stay on screen
 * through a later reload or error.
 */
package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.panelCard

/** Predictions: each upcoming fixture with its home / draw / away percentages and the tip. */
@Composable
fun PredictionScreen(
    onBack: () -> Unit,
    viewModel: PredictionViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Predictions", onBack)
        when {
            state.loading && state.predictions.isEmpty() -> LoadingSpinner()
            state.error != null && state.predictions.isEmpty() -> Column(
                Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally,
            ) {
                // This branch runs only when error is non-null, which the !! relies on.
                Text(state.error!!, color = cs.onSurfaceVariant, textAlign = TextAlign.Center)
                FanGradientButton("Retry", onClick = { viewModel.load() }, modifier = Modifier.padding(top = 16.dp))
            }
            state.predictions.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                Text("No predictions yet.", color = cs.onSurfaceVariant)
            }
            else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Items are not keyed, so they are tracked by position.
                items(state.predictions) { p ->
                    Column(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // A blank league drops the line instead of leaving an empty row.
                        if (p.league.isNotBlank()) Text(p.league, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                        MatchHeader(p.home, p.away, p.homeLogo, p.awayLogo, p.kickoff, p)
                        // Example: predictedSide "home" shows the home team's name, "away" the
                        // away team's and "draw" shows "Draw"; any other value is shown as it is,
                        // and a blank one hides the tip line.
                        val tip = when (p.predictedSide) { "home" -> p.home; "away" -> p.away; "draw" -> "Draw"; else -> p.predictedSide }
                        if (tip.isNotBlank()) Text("Tip: $tip", color = cs.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
        }
    }
}
