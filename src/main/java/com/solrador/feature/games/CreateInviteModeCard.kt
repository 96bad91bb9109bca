/*
 * Adds a lazy-list mode card that asks the view model to create an invite when tapped.
 */
package com.solrador.feature.games

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun LazyItemScope.CreateInviteModeCard(viewModel: PingPongViewModel) {
    // The tap passes 0.0 to createInvite, the same argument the other view-model mode cards pass.
    ModeCard(Icons.Filled.Share, "Create & invite", "Free — get a code to share with a friend", Color(0xFF9B8CFF)) { viewModel.createInvite(0.0) }
}
