/*
 * Adds a lazy-list mode card for practice against the computer.
 */
package com.solrador.feature.games

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun LazyItemScope.PracticeVsAiModeCard(onPlayAi: () -> Unit) {
    // Unlike the other mode cards, this one takes its tap action from the caller rather than
    // calling a view model.
    ModeCard(Icons.Filled.SmartToy, "Practice vs AI", "Free — sharpen up against the computer", Color(0xFF25C8E0), onPlayAi)
}
