/*
 * Renders a centred column of a decorative icon, a bold title and a lighter message for a list
 * that has nothing to show, with tint and text colour the caller can override.
 */
package com.solrador.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Centred placeholder for an empty list: icon, title and a short message. */
@Composable
fun EmptyState(
    icon: ImageVector,
    title: String,
    message: String,
    iconTint: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so the full width and the 24/16 dp padding are added
    // inside whatever it sets.
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 24.dp, horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // A null contentDescription marks the icon as decorative, so screen readers read only the
        // title and message.
        Icon(icon, contentDescription = null, tint = iconTint, modifier = Modifier.size(40.dp))
        // Both texts are centre-aligned, so wrapped lines stay centred under the icon.
        Text(title, color = textColor, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The message is the title colour, faded.
        Text(message, color = textColor.copy(alpha = 0.7f), style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    }
}
