package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.GameFixture

/**
 * Create-a-game card of Next Goal: with no fixture picked it points at the live list; with one it
 * offers the side that scores next (with the odds-implied %), the stake and submit.
 */
@Composable
internal fun NgFormCard(
    viewModel: NextGoalViewModel,
    state: NgUiState,
    onBack: () -> Unit,
    picking: GameFixture?,
    side: String,
    onSide: (String) -> Unit,
    stake: String,
    onStake: (String) -> Unit,
    onClear: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Create a game", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        if (picking == null) {
            Text("Tap a live fixture below to start a Next Goal game.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            return@Column
        }
        LaunchedEffect(picking.id) { viewModel.loadOdds(picking) }
        val pcts = state.oddsPct[picking.id]
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(picking.label, color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            Text("${picking.gh ?: 0}-${picking.ga ?: 0}", color = cs.primary, fontWeight = FontWeight.Bold)
            Text("✕", color = cs.onSurfaceVariant, modifier = Modifier.clickable(onClick = onClear).padding(start = 12.dp))
        }
        Text("Who scores next?", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SideChip(picking.home, pcts?.home, side == "home", Modifier.weight(1f)) { onSide("home") }
            SideChip(picking.away, pcts?.away, side == "away", Modifier.weight(1f)) { onSide("away") }
        }
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White.copy(alpha = 0.06f))
                .padding(horizontal = 14.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Stake", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, modifier = Modifier.width(56.dp))
            BasicTextField(
                value = stake,
                onValueChange = { onStake(it.filter { c -> c.isDigit() }) },
                textStyle = TextStyle(color = cs.onSurface, fontWeight = FontWeight.SemiBold, fontSize = 15.sp),
                cursorBrush = SolidColor(cs.primary),
                singleLine = true,
                modifier = Modifier.weight(1f).padding(vertical = 8.dp),
            )
            Text("FC", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        FanGradientButton(
            if (state.busy) "…" else "Create game",
            onClick = submit@{
                // An empty stake does nothing; the outcome arrives later through state.message.
                val amt = stake.toDoubleOrNull() ?: return@submit
                viewModel.create(picking, side, amt)
                onStake("")
                onClear()
                onBack()
            },
            enabled = !state.busy,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun SideChip(team: String, pct: Int?, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Box(
        modifier.clip(RoundedCornerShape(12.dp))
            .background(if (selected) cs.primary else Color.White.copy(alpha = 0.06f))
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp, horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A blank % means the odds are not loaded or unusable.
        Text(if (pct != null) "$team · $pct%" else team, color = if (selected) Color(0xFF172230) else cs.onSurface,
            fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
