package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// A selectable prediction card that shows a label and, when present, its odds.
@Composable
private fun PredCard(label: String, odd: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Clickable comes before padding, so taps land anywhere on the card, including its inner
    // padding.
    Column(
        modifier = modifier
            .background(if (selected) cs.primary.copy(alpha = 0.15f) else cs.surfaceVariant, RoundedCornerShape(12.dp))
            .border(1.dp, if (selected) cs.primary else Color.Transparent, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // The label is capped at one line so long labels don't grow the card.
        Text(label, color = if (selected) cs.primary else cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1, style = MaterialTheme.typography.labelLarge)
        // Odds appear only when the string has non-whitespace text, with "x" appended, so "2.5"
        // shows as "2.5x" and a blank value leaves just the label.
        if (odd.isNotBlank()) Text("${odd}x", color = if (selected) cs.primary else cs.onSurfaceVariant, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
    }
}
