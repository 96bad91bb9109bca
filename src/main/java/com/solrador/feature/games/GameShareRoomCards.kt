/*
 * Holds shared room pieces: a lifecycle hook that reports whether the screen is in the foreground,
 * a card for a room waiting for its opponent and a card for a finished game. Both cards only draw
 * what they are given and report taps through lambdas. In both, the busy flag disables the buttons
 * that send actions, though Back on the result card stays tappable. The waiting card keeps one
 * piece of local state, a flag that opens the share sheet.
 */
package com.solrador.feature.games

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard

/** Calls [onActive] with true on resume and false on pause, for rooms that poll only while shown. */
@Composable
internal fun RoomActiveEffect(onActive: (Boolean) -> Unit) {
    val owner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer call the newest onActive without being removed and
    // re-added on each recomposition.
    val latest by rememberUpdatedState(onActive)
    // The effect is keyed only on the lifecycle owner; a new owner disposes the old observer and
    // registers a fresh one.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, e ->
            when (e) {
                Lifecycle.Event.ON_RESUME -> latest(true)
                Lifecycle.Event.ON_PAUSE -> latest(false)
                else -> Unit
            }
        }
        // A lifecycle registry brings a new observer up to the current state, so adding it while
        // the screen is resumed calls onActive(true) at once.
        owner.lifecycle.addObserver(observer)
        // Removing the observer dispatches no events, so leaving composition while resumed does
        // not call onActive(false).
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/**
 * A room waiting for its opponent: the join code with a share button (the share sheet), and
 * Cancel, or Withdraw for a rematch invite ([invited]).
 */
@Composable
internal fun GameShareCodeCard(
    game: String,
    code: String?,
    stake: Double,
    myLogo: String?,
    invited: Boolean,
    busy: Boolean,
    onCancel: () -> Unit,
    onWithdraw: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cs = MaterialTheme.colorScheme
    // This is plain remember, not saveable, so a rotation closes an open share sheet.
    var share by remember { mutableStateOf(false) }
    Column(
        modifier.fillMaxWidth().card3d(RoundedCornerShape(20.dp)).padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(if (invited) "Rematch invite sent" else "Waiting for an opponent…", color = cs.onSurface,
            fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text("Stake ${ttFmt(stake)} FC", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        // The contract of isNullOrBlank smart-casts code to String inside the block; a null or
        // blank code hides the label, the code and the share button.
        if (!code.isNullOrBlank()) {
            Text("JOIN CODE", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
            Text(code, color = cs.primary, fontWeight = FontWeight.ExtraBold, fontSize = 32.sp, letterSpacing = 4.sp)
            FanGradientButton("Share code", { share = true }, Modifier.fillMaxWidth())
        }
        // Cancel and withdraw share one control: invited picks which lambda runs, and while busy
        // the tap does nothing.
        Box(
            Modifier.fillMaxWidth().panelCard(RoundedCornerShape(20.dp))
                .clickable(enabled = !busy) { if (invited) onWithdraw() else onCancel() }
                .padding(vertical = 14.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(if (invited) "Withdraw invite" else "Cancel game", color = cs.error, fontWeight = FontWeight.Bold)
        }
    }
    // The code is checked again here, so if it turns blank while share is true the sheet goes
    // away; share stays true, and the sheet comes back if a code reappears.
    if (share && !code.isNullOrBlank()) {
        // The stake is formatted with ttFmt before it is passed, so the sheet receives text rather
        // than the number.
        GameShareSheet(game = game, code = code, stake = ttFmt(stake), avatarLogo = myLogo, onDismiss = { share = false })
    }
}

/**
 * A finished game: [headline] (won / lost / draw), the score, a few label–value [lines], and the
 * actions that apply (share a win, rematch, leave).
 */
@Composable
internal fun GameShareResultCard(
    headline: String,
    won: Boolean,
    score: String,
    lines: List<Pair<String, String>>,
    busy: Boolean,
    onShareWin: (() -> Unit)?,
    onRematch: (() -> Unit)?,
    onExit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cs = MaterialTheme.colorScheme
    Column(
        modifier.fillMaxWidth().card3d(RoundedCornerShape(20.dp)).padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(headline, color = if (won) cs.primary else cs.onSurface, fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(score, color = cs.onSurface, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
        lines.forEach { (label, value) ->
            Row(Modifier.fillMaxWidth()) {
                Text(label, color = cs.onSurfaceVariant, modifier = Modifier.weight(1f))
                Text(value, color = cs.onSurface, fontWeight = FontWeight.SemiBold)
            }
        }
        // Share and Rematch appear only when their lambda is given and are disabled while busy;
        // Back is always shown and stays tappable even when busy.
        onShareWin?.let { FanGradientButton("Share my win", it, Modifier.fillMaxWidth(), enabled = !busy) }
        onRematch?.let { FanGradientButton("Rematch", it, Modifier.fillMaxWidth(), enabled = !busy) }
        Text("Back", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold,
            modifier = Modifier.clickable(onClick = onExit).padding(8.dp))
    }
}

/** A signed amount such as "+90" or "-50". */
internal fun signedFc(v: Double): String = (if (v > 0) "+" else if (v < 0) "-" else "") + ttFmt(kotlin.math.abs(v))
