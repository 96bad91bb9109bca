package com.solrador.feature.betting

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

/** The user's open bets waiting for an opponent; Cancel refunds the stake. */
@Composable
fun OutgoingBetsScreen(
    onBack: () -> Unit,
    onBetClick: (Int) -> Unit,
    viewModel: UserBetsViewModel = hiltViewModel(),
) {
    UserBetsList("Outgoing bets", "No outgoing bets.", onBack, onBetClick, viewModel, { it.outgoing() }) { bet, st ->
        BetActionButton("Cancel & refund", bet, st, MaterialTheme.colorScheme.error) { viewModel.cancel(bet) }
    }
}
