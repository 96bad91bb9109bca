/*
 * Lists incoming() bets, each with an Accept button calling accept(bet). Any running request
 * disables every button, and only the accepted bet shows a spinner.
 */
package com.solrador.feature.betting

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

/** Challenges other users sent; Accept takes the other side. */
@Composable
fun IncomingBetsScreen(
    onBack: () -> Unit,
    onBetClick: (Int) -> Unit,
    viewModel: UserBetsViewModel = hiltViewModel(),
) {
    UserBetsList("Incoming bets", "No incoming bets.", onBack, onBetClick, viewModel, { it.incoming() }) { bet, st ->
        BetActionButton("Accept", bet, st, MaterialTheme.colorScheme.primary) { viewModel.accept(bet) }
    }
}
