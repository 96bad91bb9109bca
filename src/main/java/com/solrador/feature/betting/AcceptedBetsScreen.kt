/*
 * Shows the accepted list by handing UserBetsList a picker that reads accepted(). There is no
 * action, so cards only open the bet through onBetClick.
 */
package com.solrador.feature.betting

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

/** Bets that found an opponent; read only. */
@Composable
fun AcceptedBetsScreen(
    onBack: () -> Unit,
    onBetClick: (Int) -> Unit,
    viewModel: UserBetsViewModel = hiltViewModel(),
) {
    UserBetsList("Accepted bets", "No accepted bets.", onBack, onBetClick, viewModel, { it.accepted() })
}
