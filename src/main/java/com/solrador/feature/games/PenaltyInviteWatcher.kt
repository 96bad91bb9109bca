/*
 * Shows a full-screen modal asking the user to accept a penalty-shootout rematch, with a countdown
 * and accept and dismiss callbacks. The remaining seconds start from invite.secondsLeft and live
 * in Compose state keyed by the invite's gameId. A LaunchedEffect lowers that state once a second,
 * which recomposes the timer text. Two private helpers format the countdown and the stake. The
 * overlay never hides itself; what happens on accept or dismiss is left to the caller's callbacks.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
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
import com.solrador.domain.model.PenaltyInvite

import java.util.Locale

import kotlinx.coroutines.delay

/**
 * Splits seconds into minutes and zero-padded seconds, so 95 becomes "1:35" and 600 becomes
 * "10:00".
 */
private fun penInviteMmss(s: Int): String = "%d:%02d".format(Locale.US, s / 60, s % 60)

/**
 * Whole amounts drop the decimals (5.0 gives "5"); any other amount gets US thousands grouping and
 * two decimals (1234.5 gives "1,234.50").
 */
private fun penInviteStakeText(v: Double): String =
    if (v == v.toLong().toDouble()) v.toLong().toString() else "%,.2f".format(Locale.US, v)

/** Opponent-challenges-you-to-a-PENALTY-rematch overlay with a countdown to accept. */
@Composable
fun PenaltyInviteOverlay(invite: PenaltyInvite, onAccept: () -> Unit, onDismiss: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Keying on gameId keeps the countdown across recompositions of the same invite but restarts
    // it from secondsLeft when a different game's invite arrives.
    var remaining by remember(invite.gameId) { mutableStateOf(invite.secondsLeft) }
    // Restarts with a new gameId and is cancelled when the overlay leaves composition. The loop
    // stops once remaining reaches zero.
    LaunchedEffect(invite.gameId) {
        while (remaining > 0) { delay(1000); remaining -= 1 }
    }
    // The empty clickable with no indication swallows taps, so nothing behind the dimmed backdrop
    // reacts. Tapping the backdrop does not dismiss.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.78f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { },
        contentAlignment = Alignment.Center,
    ) {
        // The outer padding is the margin around the card, and the inner padding spaces the
        // content inside it. The clip comes before card3d so the card is drawn with the rounded
        // shape.
        Column(
            Modifier.fillMaxWidth()
                .padding(28.dp)
                .clip(RoundedCornerShape(28.dp))
                .card3d(RoundedCornerShape(28.dp))
                .padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("⚽", style = MaterialTheme.typography.displaySmall)
            Text("REMATCH!", color = cs.primary, fontWeight = FontWeight.ExtraBold,
                letterSpacing = 2.sp, style = MaterialTheme.typography.titleMedium)
            TeamLogo(logoPath = invite.fromLogo, name = invite.fromName, size = 60)
            Text("${invite.fromName} wants a rematch", color = cs.onSurface,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge)
            Text("Penalty shootout · ${penInviteStakeText(invite.stake)} FC", color = cs.onSurfaceVariant,
                textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            // At zero the timer line disappears, while both buttons stay visible.
            if (remaining > 0) {
                // Switches to the error colour at 30 seconds or less.
                Text("⏱ ${penInviteMmss(remaining)} to accept", color = if (remaining <= 30) cs.error else cs.onSurfaceVariant,
                    fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            }
            Spacer(Modifier.height(4.dp))
            FanGradientButton(
                text = "ACCEPT", onClick = onAccept,
                modifier = Modifier.fillMaxWidth(),
            )
            TextButton(onClick = onDismiss) { Text("Dismiss", color = cs.onSurfaceVariant) }
        }
    }
}
