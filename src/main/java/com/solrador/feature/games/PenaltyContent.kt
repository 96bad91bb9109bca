/*
 * Builds the "New game" card for the penalty game as a single entry in a lazy list. The caller
 * owns the stake text and the UI state; the text field and the preset chips both write the stake,
 * and both start actions read it. Quick Match calls viewModel.start with quick = true, and "Create
 * + invite" calls it with quick = false. While uiState reports busy, both start actions are
 * disabled.
 */
package com.solrador.feature.games

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard

/**
 * Takes the LazyListScope as a plain parameter rather than as a receiver, so the caller invokes it
 * from inside its own LazyColumn builder. The stake state lives with the caller, so its value
 * outlives this item's composition.
 */
internal fun penaltyContent(
    scope: LazyListScope,
    scheme: ColorScheme,
    stake: MutableState<String>,
    viewModel: PenaltyViewModel,
    uiState: State<PenaltyUiState>,
) {
    // The whole card is one lazy item, so it scrolls and recomposes as a unit.
    scope.item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .card3d(shape = RoundedCornerShape(20.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("New game", color = scheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(
                "Best of 5 kicks each. Pick a corner to shoot, or a corner to dive and save. Most goals wins — a tie goes to sudden death. Win pays 1.8× your stake.",
                color = scheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
            // The filter keeps only digits and dots. For example, typing "1,50a" stores "150". The
            // string is not parsed here; it goes to viewModel.start exactly as stored.
            OutlinedTextField(
                value = stake.value,
                onValueChange = { stake.value = it.filter { c -> c.isDigit() || c == '.' } },
                placeholder = { Text("Stake (KSh) e.g. 100") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            )
            androidx.compose.foundation.layout.Row(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // A chip shows as selected only when the stake text exactly equals its amount.
                // "100" selects the 100 chip, but "100.0" or "0100" selects none.
                listOf(1, 100, 500, 1000).forEach { amt ->
                    PenaltyChip(amt.toString(), stake.value == amt.toString(), androidx.compose.ui.Modifier.weight(1f)) {
                        stake.value = amt.toString()
                    }
                }
            }

            Text(
                "Win pays 1.8× your stake. You + your opponent alternate kicks live in the room.",
                color = scheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )

            // Start via Quick Match, or create a game and invite an opponent.
            androidx.compose.foundation.layout.Row(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The button label switches to an ellipsis while busy, which gives feedback as
                // well as disabling repeat starts.
                Box(modifier = androidx.compose.ui.Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    FanGradientButton(
                        text = if (uiState.value.busy) "…" else "Quick Match",
                        onClick = { viewModel.start(stake.value, quick = true) },
                        enabled = !uiState.value.busy,
                        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    )
                }
                // The modifier order matters. clickable sits before padding, so the padded area is
                // tappable too, and panelCard comes first so the card background covers the full
                // weighted cell. Passing enabled to clickable makes taps do nothing while busy.
                Box(
                    modifier =
                        androidx.compose.ui.Modifier
                            .weight(1f)
                            .panelCard(RoundedCornerShape(20.dp))
                            .clickable(enabled = !uiState.value.busy) { viewModel.start(stake.value, quick = false) }
                            .padding(vertical = 15.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("Create + invite", color = scheme.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
                }
            }
        }
    }
}
