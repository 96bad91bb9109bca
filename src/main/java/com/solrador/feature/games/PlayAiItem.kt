/*
 * Renders one tappable card row that offers a practice match against the computer and calls
 * onPlayAi when tapped. Text colors come from the passed ColorScheme, while the robot badge uses a
 * fixed cyan that does not follow the theme.
 */
package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.card3d

@Composable
internal fun PlayAiItem(onPlayAi: () -> Unit, cs: ColorScheme) {
    // Modifier order matters here: clickable comes after card3d and before padding, so the whole
    // rounded card, including its 16dp inset, is the touch target.
    Row(
        Modifier
            .fillMaxWidth()
            .card3d(RoundedCornerShape(18.dp))
            .clickable { onPlayAi() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The badge background is the icon's own cyan at 16% alpha, giving a faint tint behind it.
        // The icon has a null content description, so screen readers skip it and read only the
        // text.
        Box(
            Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFF25C8E0).copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center,
        ) { Icon(Icons.Filled.SmartToy, null, tint = Color(0xFF25C8E0), modifier = Modifier.size(24.dp)) }
        // weight(1f) gives the text column whatever width is left after the 44dp badge and the
        // chevron. A long subtitle then ellipsizes instead of pushing the chevron off the row.
        Column(Modifier.weight(1f)) {
            Text("Practice vs AI", fontWeight = FontWeight.Bold, color = cs.onSurface, maxLines = 1)
            Text("Free · best of 4 vs computer", style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Text("›", color = cs.primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
    }
}
