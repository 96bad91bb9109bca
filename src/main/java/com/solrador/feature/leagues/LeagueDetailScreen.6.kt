package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.solrador.core.ui.components.NetworkImage

import java.util.Locale

/**
 * Null, zero or negative odds give an empty label. Locale.US keeps a dot as the decimal separator,
 * so 1.5 becomes "1.50".
 */
private fun oddLabel(odd: Double?): String =
    if (odd != null && odd > 0.0) String.format(Locale.US, "%.2f", odd) else ""

@Composable
private fun StackedCrests(
    homeLogo: String?,
    home: String,
    awayLogo: String?,
    away: String,
    size: Int = 36,
) {
    // With the default 36, the box is 64dp wide and the away crest spans 24 to 60dp, overlapping
    // the home crest by 12dp.
    Box(modifier = Modifier.size((size + 28).dp, size.dp)) {
        CrestLogo(homeLogo, home, size)
        Box(modifier = Modifier.offset(x = (size - 12).dp)) {
            CrestLogo(awayLogo, away, size)
        }
    }
}

@Composable
private fun CrestLogo(logo: String?, name: String, size: Int) {
    val cs = MaterialTheme.colorScheme
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(cs.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        // A blank or missing logo falls back to the name's first letter, uppercased. An empty name
        // shows no letter.
        if (!logo.isNullOrBlank()) {
            NetworkImage(url = logo, contentDescription = name, modifier = Modifier.fillMaxSize())
        } else {
            Text(
                text = name.take(1).uppercase(),
                color = cs.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
