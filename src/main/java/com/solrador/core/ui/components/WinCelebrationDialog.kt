/*
 * Shows a win as an alert dialog with a trophy icon tinted GoldStar, the title, and the amount in
 * large primary-coloured text, exactly as passed with no formatting here. Tapping outside,
 * pressing back and the Close button all call onDismiss.
 */
package com.solrador.core.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.theme.GoldStar

/** Win popup: trophy, [title] and the won [amount] (display text), with Share and Close. */
@Composable
fun WinCelebrationDialog(
    title: String,
    amount: String,
    onDismiss: () -> Unit,
    onShare: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // Share only calls onShare and leaves the dialog open. The dialog goes away only when the
    // caller stops composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = glassSheetColor(),
        icon = { Icon(Icons.Filled.EmojiEvents, contentDescription = null, tint = GoldStar, modifier = Modifier.size(48.dp)) },
        title = { Text(title, color = cs.onSurface, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center) },
        text = {
            Text(amount, color = cs.primary, style = MaterialTheme.typography.headlineMedium, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
        },
        confirmButton = {
            TextButton(onClick = onShare) { Text("Share", color = cs.primary, fontWeight = FontWeight.Bold) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Close", color = cs.onSurfaceVariant) }
        },
    )
}
