/*
 * Shows a full-screen modal offering a ping-pong rematch, with the sender's logo and name, the
 * stake and a per-second accept countdown. The countdown state and its ticking effect are both
 * keyed on invite.gameId, so a new invite restarts them from its own secondsLeft. The overlay
 * never hides itself: accepting and dismissing go only to the caller's callbacks.
 */
package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.card3d
import com.solrador.domain.model.PingPongInvite

import kotlinx.coroutines.delay

import java.util.Locale

/**
 * Formats whole seconds as minutes and zero-padded seconds, e.g. 125 gives "2:05".
 */
private fun pingInviteMmss(s: Int) = "%d:%02d".format(Locale.US, s / 60, s % 60)

/**
 * Whole values print with no decimals and no grouping (1500.0 gives "1500"); fractional values get
 * grouping and two decimals (1234.5 gives "1,234.50"). Locale.US fixes the separators whatever the
 * device locale.
 */
private fun pingInviteStake(v: Double) =
    if (v == v.toLong().toDouble()) "${v.toLong()}" else "%,.2f".format(Locale.US, v)

@Composable
fun PingPongInviteOverlay(invite: PingPongInvite, onAccept: () -> Unit, onDismiss: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Accept countdown seeded from the invite's secondsLeft.
    var remaining by remember(invite.gameId) { mutableStateOf(invite.secondsLeft) }
    // Ticks once a second until zero, then stops. If secondsLeft starts at zero or below, the loop
    // never runs. The coroutine is cancelled when the overlay leaves composition.
    LaunchedEffect(invite.gameId) { while (remaining > 0) { delay(1000); remaining-- } }

    // The empty click handler with no indication swallows taps on the dim backdrop, so nothing
    // behind the card can be touched and a tap outside does not dismiss.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.78f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        // The first padding is the card's margin from the screen edges; the second, applied after
        // clip and card3d, is the inner spacing around the content.
        Column(
            modifier = Modifier
                .fillMaxWidth().padding(28.dp)
                .clip(RoundedCornerShape(28.dp))
                .card3d(RoundedCornerShape(28.dp))
                .padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("PING-PONG REMATCH", color = cs.primary, fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium)
            TeamLogo(invite.fromLogo, invite.fromName, size = 60)
            Text("${invite.fromName} wants another match", color = cs.onSurface,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge)
            Text("${pingInviteStake(invite.stake)} FC stake", color = cs.onSurfaceVariant,
                textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            // At zero the timer text disappears, but both buttons stay and accepting still works.
            if (remaining > 0) {
                // The timer switches to the error colour from 30 seconds down, e.g. "0:30".
                Text("${pingInviteMmss(remaining)} to accept",
                    color = if (remaining <= 30) cs.error else cs.onSurfaceVariant,
                    fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(4.dp))
            FanGradientButton("ACCEPT REMATCH", onAccept, modifier = Modifier.fillMaxWidth())
            TextButton(onClick = onDismiss) { Text("Dismiss", color = cs.onSurfaceVariant) }
        }
    }
}
