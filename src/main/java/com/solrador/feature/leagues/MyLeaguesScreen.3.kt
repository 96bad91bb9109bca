package com.solrador.feature.leagues

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Small centred column showing a stat value above its label.
@Composable
private fun MiniStat(label: String, value: String) {
    val cs = MaterialTheme.colorScheme

    // Value and label are centred on each other, 3.dp apart.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // The value is held to one line, so a long number is clipped rather than wrapped; the
        // label below has no limit and may wrap.
        Text(
            text = value,
            color = cs.onSurface,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.ExtraBold,
            maxLines = 1,
        )

        Text(
            text = label,
            color = cs.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
