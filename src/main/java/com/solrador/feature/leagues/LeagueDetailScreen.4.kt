package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.CrownedAvatar
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.LeagueStanding

/**
 * Draws one league table row with a rank badge, avatar, name, win/draw/loss record and points, and
 * highlights the current user's row.
 */
@Composable
private fun StandingRow(s: LeagueStanding) {
    val cs = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(16.dp)
    // Gold, silver and bronze for the top three places
    val medal = when (s.rank) {
        1 -> Color(0xFFFCD34D); 2 -> Color(0xFFC0C0C0); 3 -> Color(0xFFCD7F32); else -> cs.onSurfaceVariant
    }
    // The user's own row gets the raised primary-coloured card instead of the plain panel, so it
    // stands out in the list.
    val rowMod = Modifier
        .fillMaxWidth()
        .then(if (s.isMe) Modifier.card3d(shape, cs.primary) else Modifier.panelCard(shape))
    Row(
        modifier = rowMod.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Every rank gets the tinted circle; past third place it is tinted with onSurfaceVariant.
        Box(
            modifier = Modifier.size(34.dp).background(medal.copy(alpha = 0.20f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text("${s.rank}", color = if (s.rank <= 3) medal else cs.onSurfaceVariant, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.labelMedium)
        }
        CrownedAvatar(rank = s.rank, url = s.teamLogo, name = s.name, size = 36)
        // The weight lets this column take the leftover width, which keeps the points column at
        // the right edge while a long name ellipsizes.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(s.name, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (s.isMe) {
                    Box(Modifier.background(cs.primary.copy(alpha = 0.14f), RoundedCornerShape(8.dp)).padding(horizontal = 6.dp, vertical = 1.dp)) {
                        Text("You", color = cs.primary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
            // Renders the record as, for example, "5W / 2D / 1L".
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(3.dp)) {
                Text("${s.wins}W", color = Color(0xFF16A34A), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
                Text("/", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                Text("${s.draws}D", color = Color(0xFF3B82F6), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
                Text("/", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                Text("${s.losses}L", color = Color(0xFFEF4444), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            Text("${s.points}", color = cs.primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
            Text("PTS", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
    }
}
