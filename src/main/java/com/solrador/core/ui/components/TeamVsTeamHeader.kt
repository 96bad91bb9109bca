/*
 * Lays out a match header in one row: two TeamSide columns, one per team, with the caller's centre
 * content between them. TeamSide stacks the logo, the team name and, when one is given, the player
 * name. The row holds no state; all text and logos come in as parameters.
 */
package com.solrador.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Two teams face to face: logo, name and optional player name on each side, with [center]
 * (score, "vs", status…) stacked between them.
 */
@Composable
fun TeamVsTeamHeader(
    aLogo: String?,
    aName: String,
    bLogo: String?,
    bName: String,
    playerA: String? = null,
    playerB: String? = null,
    modifier: Modifier = Modifier,
    center: @Composable ColumnScope.() -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both sides take weight 1f, while the centre column has no weight. The centre takes its
        // natural width plus 8 dp on each side, and the two teams split what remains evenly, which
        // keeps the centre in the middle.
        TeamSide(aLogo, aName, playerA, Modifier.weight(1f))
        // Passing center as content gives it ColumnScope, so its items are centred and 4 dp apart.
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            content = center,
        )
        TeamSide(bLogo, bName, playerB, Modifier.weight(1f))
    }
}

@Composable
private fun TeamSide(logo: String?, name: String, player: String?, modifier: Modifier) {
    val cs = MaterialTheme.colorScheme
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        TeamLogo(logoPath = logo, name = name, size = 44)
        // Long team names wrap to two lines and then end in an ellipsis; player names keep to one
        // line.
        Text(name, color = cs.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium,
            maxLines = 2, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
        // Null or blank player names are skipped.
        if (!player.isNullOrBlank()) {
            Text(player, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium,
                maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
        }
    }
}
