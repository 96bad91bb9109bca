/*
 * Adds a lazy-list mode card that starts an online quick match when tapped.
 */
package com.solrador.feature.games

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun LazyItemScope.QuickMatchModeCard(viewModel: PingPongViewModel) {
    // The tap calls play(0.0), matching the free label shown on the card.
    ModeCard(Icons.Filled.Group, "Quick match", "Free — auto-match another player online", Color(0xFF2BD4A0)) { viewModel.play(0.0) }
}
