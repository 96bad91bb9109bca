/*
 * Gathers small building blocks for the game lobbies: a title bar, a selectable chip, a lifecycle
 * hook that reloads on return, and rows and cards for a user's games, open games, stats and
 * history. The only state is the lifecycle hook's own first-resume flag; everything else takes
 * plain values and reports taps through lambdas. Colours come from the Material colour scheme,
 * with primary marking selection and wins and error marking losses.
 */
package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard

/** A game screen's title row: back arrow, title, then any [actions] at the end. */
@Composable
internal fun GameTitleBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    val cs = MaterialTheme.colorScheme
    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The back arrow is a clickable text glyph; the padding after clickable widens the touch
        // area around it.
        Text("‹", color = cs.onSurface, style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.clickable(onClick = onBack).padding(horizontal = 8.dp))
        // Weight 1 lets the title fill the free space, which pushes any actions to the end of the
        // row.
        Text(title, color = cs.onSurface, style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        actions()
    }
}

/** A selectable chip (a pick, a period, a side): primary rim and tint while [selected]. */
@Composable
internal fun GameChip(text: String, selected: Boolean, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Modifier order matters: clip comes before background and clickable, so the tint and the
    // press ripple follow the rounded corners, and padding comes after clickable, so the padded
    // area is tappable too.
    Box(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) cs.primary.copy(alpha = 0.16f) else cs.surfaceVariant.copy(alpha = 0.4f))
            .border(1.dp, if (selected) cs.primary else Color.Transparent, RoundedCornerShape(12.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 10.dp, horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Selected takes priority over enabled: a selected chip shows primary text even when
        // disabled, and only unselected disabled chips dim to 40% alpha.
        Text(text, color = if (selected) cs.primary else if (enabled) cs.onSurfaceVariant else cs.onSurfaceVariant.copy(alpha = 0.4f),
            style = MaterialTheme.typography.labelLarge, fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** Calls [refresh] on each return to a lobby (from a room, or the app); the first resume is the view model's own load. */
@Composable
internal fun RefreshOnReturn(refresh: () -> Unit) {
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) {
        // first lives inside the effect, so it resets whenever the owner changes or the composable
        // enters composition again, and the next resume is then skipped again.
        var first = true
        // A new observer is brought up to the current state, so on a screen that is already
        // resumed the first ON_RESUME arrives right after addObserver; each later resume, such as
        // returning from a room or from another app, calls refresh once.
        val observer = LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_RESUME) { if (first) first = false else refresh() }
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/** One of the user's games in a lobby: [title], its join code and status; a tap opens it. */
@Composable
internal fun MyGameRow(title: String, joinCode: String?, status: String, onOpen: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // clickable sits before padding, so the whole card, including its 14 dp padding, opens the
    // game.
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).clickable(onClick = onOpen).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, color = cs.onSurface, fontWeight = FontWeight.Bold)
            // A null join code leaves only the title; the column's weight keeps the status pill
            // and the arrow at the end.
            joinCode?.let { Text("Code $it", color = cs.primary, style = MaterialTheme.typography.labelMedium) }
        }
        StatusPill(status)
        Text("›", color = cs.primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
    }
}

/** A game open to accept: its creator, [line] under the name, and Play. */
@Composable
internal fun OpenGameRow(creatorLogo: String?, creatorName: String, line: String, enabled: Boolean, onPlay: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // The row itself is not clickable; only Play acts, and enabled lets the caller turn it off.
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        TeamLogo(creatorLogo, creatorName, size = 40)
        Column(Modifier.weight(1f)) {
            Text(creatorName, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
            Text(line, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        }
        // A fixed 96 dp box keeps Play the same width on every row, whatever the length of the
        // name.
        Box(Modifier.width(96.dp)) {
            FanGradientButton("Play", onPlay, Modifier.fillMaxWidth(), enabled = enabled)
        }
    }
}

/** The user's record in one game: games, won, lost, drawn, then win rate, streak and biggest win. */
@Composable
internal fun DuelStatsCard(title: String, games: Int, wins: Int, losses: Int, draws: Int, winRate: Int, streak: Int, biggestWin: Double) {
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp)).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, color = cs.onSurface, fontWeight = FontWeight.Bold)
        Row(Modifier.fillMaxWidth()) {
            // Four equal-weight columns put each value above its label, so the counts line up
            // across the card.
            listOf("Games" to "$games", "Won" to "$wins", "Lost" to "$losses", "Drawn" to "$draws").forEach { (l, v) ->
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(v, color = cs.onSurface, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
                    Text(l, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
        // winRate is an Int printed with a percent sign, so 67 reads "Win rate 67%"; biggestWin is
        // formatted with ttFmt.
        Text("Win rate $winRate% · streak $streak · biggest win ${ttFmt(biggestWin)} FC",
            color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
    }
}

/** A settled game: a dot in the result's colour, the opponent, [line] and the coins won or lost. */
@Composable
internal fun DuelHistoryRow(result: String, opponentName: String, line: String, delta: Double) {
    val cs = MaterialTheme.colorScheme
    // Only "win" and "loss" get their own colour; any other result, such as a draw, is neutral,
    // and the amount at the right uses the same colour.
    val color = when (result) { "win" -> cs.primary; "loss" -> cs.error; else -> cs.onSurfaceVariant }
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(color))
        Column(Modifier.weight(1f)) {
            Text("vs $opponentName", color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
            Text(line, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        }
        // signedFc adds the sign, so delta 90.0 gives "+" followed by ttFmt of 90, and zero gets
        // no sign.
        Text("${signedFc(delta)} FC", color = color, fontWeight = FontWeight.Bold)
    }
}
