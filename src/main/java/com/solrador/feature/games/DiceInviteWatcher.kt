/*
 * Shows a full-screen dice rematch invitation over a dimmed backdrop, with the challenger's logo
 * and name, the game mode, the stake and a live countdown. Two private helpers format seconds as
 * m:ss and the stake as text. The composable keeps the countdown in remembered state keyed by the
 * invite's gameId and passes Accept and Dismiss straight to the caller's callbacks, so the caller
 * decides when the overlay goes away.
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
import androidx.compose.ui.unit.sp
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.domain.model.DiceInvite
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Minutes are not capped at 59, so 125 gives "2:05" and 3600 gives "60:00".
 */
private fun diceMmss(s: Int): String = "%d:%02d".format(Locale.US, s / 60, s % 60)
/**
 * Whole stakes print with no decimals, so 50.0 gives "50"; fractional stakes get two decimals with
 * comma grouping, so 1234.5 gives "1,234.50".
 */
private fun diceStakeText(v: Double): String =
    if (v == v.toLong().toDouble()) v.toLong().toString() else "%,.2f".format(Locale.US, v)

@Composable
fun DiceInviteOverlay(invite: DiceInvite, onAccept: () -> Unit, onDismiss: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Counts down once a second from the invite's remaining seconds; restarts when the game changes.
    val gameId = invite.gameId
    // Because the key is gameId, a new game resets the count to its secondsLeft, but a changed
    // secondsLeft for the same gameId keeps the running count.
    var remaining by remember(gameId) { mutableStateOf(invite.secondsLeft) }
    // The loop stops at zero. Compose cancels the effect when the overlay leaves composition or
    // gameId changes.
    LaunchedEffect(gameId) { while (remaining > 0) { delay(1000); remaining -= 1 } }
    // Any mode other than "doordie", including an unknown one, is labelled "Highest".
    val modeLabel = if (invite.mode == "doordie") "Do or Die" else "Highest"
    // The backdrop's no-indication click handler consumes taps, so touches never reach the screen
    // beneath and tapping outside does not dismiss.
    val sources = remember { MutableInteractionSource() }
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.78f))
            .clickable(interactionSource = sources, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        // The first padding keeps the card away from the screen edges; the padding after clip and
        // card3d insets the content inside the card.
        Column(
            Modifier.fillMaxWidth().padding(28.dp)
                .clip(RoundedCornerShape(28.dp))
                .card3d(shape = RoundedCornerShape(28.dp))
                .padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("🎲", style = MaterialTheme.typography.displaySmall)
            Text("REMATCH!", style = MaterialTheme.typography.titleMedium, color = cs.primary,
                fontWeight = FontWeight.ExtraBold, letterSpacing = 2.0f.sp)
            TeamLogo(invite.fromLogo, invite.fromName, size = 60)
            Text(invite.fromName + " wants a rematch", style = MaterialTheme.typography.titleLarge,
                color = cs.onSurface, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text(modeLabel + " · " + diceStakeText(invite.stake) + " FC",
                style = MaterialTheme.typography.bodyMedium, color = cs.onSurfaceVariant,
                textAlign = TextAlign.Center)
            // Once the count reaches zero the timer line disappears, but both buttons stay active.
            if (remaining > 0) {
                // The text turns to the error colour at 30 seconds or less.
                Text("⏱ " + diceMmss(remaining) + " to accept",
                    style = MaterialTheme.typography.titleMedium,
                    color = if (remaining <= 30) cs.error else cs.onSurfaceVariant,
                    fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(4.dp))
            FanGradientButton("ACCEPT", onAccept, Modifier.fillMaxWidth())
            TextButton(onClick = onDismiss) { Text("Dismiss", color = cs.onSurfaceVariant) }
        }
    }
}
