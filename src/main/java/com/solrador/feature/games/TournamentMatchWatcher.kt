/*
 * Shows a full-screen modal for a ready tournament match, with the opponent, tournament and round,
 * a join countdown, and join or dismiss actions. The countdown is local state seeded from the
 * match and lowered once per second by a coroutine. Both state and coroutine are keyed on the game
 * id, so a different match starts a fresh countdown. The overlay never hides itself; the caller
 * reacts to the two callbacks.
 */
package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.domain.model.TournamentLiveMatch

import kotlinx.coroutines.delay

/**
 * Splits seconds into whole minutes and two-digit seconds, e.g. 125 becomes "2:05" and 59 becomes
 * "0:59".
 */
private fun mmss(s: Int) = "%d:%02d".format(s / 60, s % 60)

/**
 * Full-screen overlay announcing a ready tournament match, with a countdown
 * of the seconds left to join. JOIN calls [onJoin]; LATER calls [onDismiss].
 */
@Composable
fun MatchReadyOverlay(
    match: TournamentLiveMatch,
    onJoin: () -> Unit,
    onDismiss: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // A missing secondsLeft becomes 0, which hides the timer line and makes the loop below exit at
    // once. A new secondsLeft for the same gameId does not reset the count.
    var remaining by remember(match.gameId) { mutableStateOf(match.secondsLeft ?: 0) }
    LaunchedEffect(match.gameId) {
        // The loop only lowers the counter. At zero the timer text disappears, but both buttons
        // stay and no callback fires. The effect is cancelled when the overlay leaves composition
        // and restarted when gameId changes.
        while (remaining > 0) { delay(1000); remaining -= 1 }
    }

    // The clickable with no indication takes every tap on the dim backdrop without a ripple, so
    // nothing underneath reacts.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.78f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { /* swallow taps so the screen behind can't be used */ },
        contentAlignment = Alignment.Center,
    ) {
        // The outer padding keeps the card away from the screen edges, and the inner padding
        // insets the content inside the rounded card.
        Column(
            Modifier.fillMaxWidth().padding(28.dp)
                .clip(RoundedCornerShape(28.dp))
                .card3d(RoundedCornerShape(28.dp))
                .padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("🏆", style = MaterialTheme.typography.displaySmall)
            Text(
                "MATCH READY",
                color = cs.primary, fontWeight = FontWeight.ExtraBold, letterSpacing = 2.sp,
                style = MaterialTheme.typography.titleMedium,
            )
            TeamLogo(match.opponentLogo, match.opponentName, size = 60)
            Text(
                "You vs ${match.opponentName}",
                color = cs.onSurface, fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                "${match.tournamentName} · ${match.roundLabel}",
                color = cs.onSurfaceVariant, textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The text turns to the error colour at 60 seconds or less, so 61 shows "1:01"
            // normally and 60 shows "1:00" in red.
            if (remaining > 0) {
                Text(
                    "⏱ ${mmss(remaining)} to join or you forfeit",
                    color = if (remaining <= 60) cs.error else cs.onSurfaceVariant,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Spacer(Modifier.height(4.dp))
            // onJoin is passed on unchanged; leaving the overlay is up to the caller.
            FanGradientButton("JOIN MATCH", onJoin, Modifier.fillMaxWidth())
            TextButton(onClick = onDismiss) {
                Text("Later", color = cs.onSurfaceVariant)
            }
        }
    }
}
