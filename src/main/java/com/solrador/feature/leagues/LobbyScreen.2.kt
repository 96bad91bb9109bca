package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.domain.model.LobbyHistoryItem

@Composable
fun HistoryRow(item: LobbyHistoryItem) {
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp)).padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .background(cs.primary.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 3.dp)
            ) {
                Text(item.type.uppercase(), style = MaterialTheme.typography.labelSmall, color = cs.primary, fontWeight = FontWeight.Bold)
            }
            // When amount is null the badge stands alone, and SpaceBetween keeps any amount at the
            // right edge.
            item.amount?.let { Text(it, style = MaterialTheme.typography.labelMedium, color = cs.primary, fontWeight = FontWeight.Bold) }
        }
        // One non-blank logo is enough to draw both slots, and the other side gets its null or
        // blank value.
        val hasTeams = !item.homeLogo.isNullOrBlank() || !item.awayLogo.isNullOrBlank()
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Overlapping home + away logos when the row has team logos; text column beside them.
            if (hasTeams) {
                // The 76dp width is the 44dp logo plus the away logo's 32dp offset, so the away
                // logo ends at the box edge and overlaps the home logo by 12dp.
                Box(Modifier.size(width = 76.dp, height = 44.dp)) {
                    TeamLogo(logoUrl = item.homeLogo, team = item.title, size = 44)
                    Box(Modifier.offset(x = 32.dp)) { TeamLogo(logoUrl = item.awayLogo, team = item.title, size = 44) }
                }
            }
            // The weight gives the text the width left beside the logos, and the 12dp gap applies
            // only when logos are drawn.
            Column(Modifier.padding(start = if (hasTeams) 12.dp else 0.dp).weight(1f)) {
                Text(item.title, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 2)
                item.subtitle?.let { Text(it, style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant, maxLines = 1) }
                Text(item.status, style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant)
            }
        }
    }
}
