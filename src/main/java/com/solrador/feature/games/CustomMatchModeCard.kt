/*
 * Adds a lazy-list mode card for custom matches.
 */
package com.solrador.feature.games

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Paid
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun LazyItemScope.CustomMatchModeCard(viewModel: PingPongViewModel) {
    // Tapping starts no match; it only calls toggleCustom on the view model.
    ModeCard(Icons.Filled.Paid, "Custom match", "Choose time, goal size, and upgrades", Color(0xFFECCB77)) { viewModel.toggleCustom() }
}
