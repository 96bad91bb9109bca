package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.Pair

/**
 * Split a date-time string ("2026-06-15 21:00:00.000" or
 * "2026-06-15T21:00:00Z") into a short human-friendly pair, e.g.
 * ("15 Jun", "21:00"). Returns (null, null) for a null or blank string;
 * a part that can't be read is null.
 */
private fun splitLobbyDateTime(s: String?): Pair<String?, String?> {
    if (s.isNullOrBlank()) return (null to null)
    // Turning "T" into a space lets both input forms split into a date part and a time part.
    val clean = s.replace("T", " ").trim()
    val parts = clean.split(" ")
    // Index 0 is blank so a month number maps straight to its label (1 is Jan); an unreadable or
    // out-of-range month leaves the label empty, e.g. "15 ".
    val months = listOf("", "Jan", "Feb", "Mar", "Apr", "May", "Jun",
                         "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    val datePart = parts.getOrNull(0)?.let { d ->
        val segs = d.split("-")
        if (segs.size == 3) {
            val day = segs[2].take(2)
            val mIdx = segs[1].toIntOrNull() ?: 0
            val mLabel = if (mIdx in months.indices) months[mIdx] else ""
            "$day $mLabel"
        } else null
    }
    // take(5) keeps "HH:mm" and drops seconds, fractions and a trailing "Z"; text without a colon
    // gives null.
    val timePart = parts.getOrNull(1)?.take(5)?.let { t -> if (t.contains(":")) t else null }
    return (datePart to timePart)
}

/**
 * Matching ignores case; unknown types fall back to grey.
 */
private fun lobbyAccent(type: String): Color = when (type.lowercase()) {
    "challenge"      -> Color(0xFF0EA5E9)   // sky blue
    "smartchallenge" -> Color(0xFF14B84B)   // green
    "quiz"           -> Color(0xFF3B82F6)   // blue
    "nextgoal"       -> Color(0xFF14B84B)   // green
    "duel"           -> Color(0xFFD97706)   // amber
    "pickem"         -> Color(0xFF8B5CF6)   // violet
    "dice"           -> Color(0xFFEF4444)   // red
    else             -> Color(0xFF6B7280)   // grey
}

/**
 * Unknown types only get their first letter capitalised, e.g. "bingo" becomes "Bingo".
 */
fun lobbyTypeLabel(t: String): String = when (t.lowercase()) {
    "smartchallenge" -> "Smart"
    "nextgoal"       -> "Next Goal"
    "pickem"         -> "Pick'em"
    "dice"           -> "Dice"
    "challenge"      -> "Challenge"
    "duel"           -> "Duel"
    "quiz"           -> "Quiz"
    "all"            -> "All"
    else             -> t.replaceFirstChar { it.uppercase() }
}

@Composable
fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // clickable comes before padding, so the padded area also takes taps.
    Box(
        modifier = Modifier
            .background(
                if (selected) cs.primary.copy(alpha = 0.15f) else cs.surfaceVariant,
                RoundedCornerShape(12.dp)
            )
            .border(
                1.dp,
                if (selected) cs.primary else Color.Transparent,
                RoundedCornerShape(12.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
    ) {
        Text(
            label,
            color = if (selected) cs.primary else cs.onSurface,
            fontWeight = FontWeight.SemiBold
        )
    }
}
