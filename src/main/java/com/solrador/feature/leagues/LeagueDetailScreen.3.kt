package com.solrador.feature.leagues

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.delay
import java.util.Locale

/** Header stat: a bold single-line value centered above its label. */
@Composable
private fun HeaderStat(label: String, value: String) {
    val cs = MaterialTheme.colorScheme
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = cs.onSurface, fontWeight = FontWeight.ExtraBold, maxLines = 1,
            style = MaterialTheme.typography.bodyMedium)
        Text(label, color = cs.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall)
    }
}

/** Live countdown to the league's season end timestamp (ticks once a second). */
@Composable
private fun CountdownLine(endsAt: Long) {
    val cs = MaterialTheme.colorScheme
    // Computed up front so the first frame shows the correct value before the effect's first tick;
    // keying on endsAt resets it when the deadline changes.
    var remaining by remember(endsAt) { mutableLongStateOf(endsAt - System.currentTimeMillis()) }
    // Keyed on endsAt so a new deadline restarts the loop; it is cancelled when this leaves
    // composition.
    LaunchedEffect(endsAt) {
        while (true) {
            remaining = endsAt - System.currentTimeMillis()
            delay(1_000)
        }
    }
    val text = if (remaining <= 0L) {
        "Season ended"
    } else {
        // Example: 90,061,000 ms gives t = 90,061, shown as "1d 01h 01m 01s".
        val t = remaining / 1000
        val days = t / 86_400
        val h = (t % 86_400) / 3600
        val m = (t % 3600) / 60
        val s = t % 60
        // The day part is dropped under 24 hours.
        val timePart = if (days > 0) "${days}d " else ""
        "Season ends in  " + timePart + "%02dh %02dm %02ds".format(Locale.US, h, m, s)
    }
    Text(text, color = cs.primary, fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium)
}
