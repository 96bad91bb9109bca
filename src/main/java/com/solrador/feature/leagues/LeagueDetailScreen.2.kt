package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.card3d
import com.solrador.domain.model.LeagueDetail

// Header card showing the league's icon, name and status.
@Composable
private fun LeagueHeaderCard(d: LeagueDetail?, fallbackName: String) {
    val cs = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp)).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip comes before background, so both the fill and the image are painted inside the
        // circle.
        Box(Modifier.size(48.dp).clip(CircleShape).background(cs.surfaceVariant)) {
            // With no detail, the fallback name stands in here and in the title.
            NetworkImage(d?.iconUrl, d?.name ?: fallbackName, Modifier.fillMaxSize())
        }
        // Weight makes the column take only the width left beside the icon, so the one-line title
        // stays inside the card.
        Column(Modifier.weight(1f)) {
            Text(
                d?.name ?: fallbackName,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.ExtraBold,
                color = cs.onSurface,
                maxLines = 1,
            )
            // A blank status is turned into null so that, like a missing status or a missing
            // detail, it falls back to "Active".
            StatusPill(d?.status?.ifBlank { null } ?: "Active", cs.primary, false)
        }
    }
}
