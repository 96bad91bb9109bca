/*
 * Renders one tournament as a card in a lazy list, with a header, the pot, a prize split and
 * optional join and cancel actions. It holds no state of its own: the caller supplies the prize
 * base, a busy flag and callbacks, and the card only hands the shown tournament back to onJoin or
 * onCancel. While busy is true, both actions are disabled and their labels become an ellipsis.
 */
package com.solrador.feature.games

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.card3d
import com.solrador.domain.model.Tournament

@Composable
internal fun LazyItemScope.TournamentDetailItem(
    t: Tournament,
    scheme: ColorScheme,
    prize: Double,
    busy: Boolean,
    onJoin: (Tournament) -> Unit,
    onCancel: (Tournament) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp)).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // League format leaves out the player count; otherwise a size of 8 gives "8-player · "
            // followed by the mode label.
            val header = if (t.format == "league") "League · ${ttModeLabel(t.mode)}" else "${t.size}-player · ${ttModeLabel(t.mode)}"
            Text(header, style = MaterialTheme.typography.labelMedium, color = scheme.onSurfaceVariant, modifier = Modifier.weight(1f))
            StatusPill(t.status)
        }
        Text("Pot ${ttFmt(t.pot)} FC", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = scheme.primary)
        // The split uses the prize argument, not t.pot, in 50/30/20 shares that add up to the
        // whole, so prize 200 shows 100, 60 and 40. The house percentage is only displayed here.
        Text(
            "1st ${ttFmt(prize * 0.5)} · 2nd ${ttFmt(prize * 0.3)} · 3rd ${ttFmt(prize * 0.2)} FC (house ${ttFmt(t.housePct)}%)",
            style = MaterialTheme.typography.labelMedium,
            color = scheme.onSurfaceVariant,
        )
        // Join appears only for an open tournament the user has not already joined.
        if (t.status == "open" && !t.joined) {
            Spacer(Modifier.height(4.dp))
            FanGradientButton(if (busy) "…" else "Join — ${ttFmt(t.entryFee)} FC", { onJoin(t) }, enabled = !busy, modifier = Modifier.fillMaxWidth())
        }
        // Cancel is checked separately from the join condition, so both actions can appear on the
        // same card.
        if (t.canCancel) {
            Spacer(Modifier.height(4.dp))
            // Clipping before clickable gives the press ripple the same rounded shape as the
            // border.
            Box(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
                    .border(1.dp, scheme.error.copy(alpha = 0.5f), RoundedCornerShape(14.dp))
                    .clickable(enabled = !busy) { onCancel(t) }
                    .padding(horizontal = 0.dp, vertical = 13.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(if (busy) "…" else "Cancel & refund entrants", color = scheme.error, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
            }
        }
    }
}
