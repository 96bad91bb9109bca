@file:JvmName("BlogArticleViewModelKt")

package com.solrador.feature.media

/**
 * Render an article's ISO-ish date ("2026-06-05" or "2026-06-05T12:00:00")
 * as a friendly "Jun 5, 2026". Returns null for blank dates.
 */
fun formatBlogDate(raw: String): String? {
    val s = raw.trim()
    if (s.isEmpty()) return null
    // Strip any time component: keep the leading YYYY-MM-DD.
    val datePart = s.substringBefore('T').substringBefore(' ')
    // Example: "2026-06-05T12:00:00" keeps "2026-06-05", splits to ["2026", "06", "05"], and
    // becomes "Jun 5, 2026".
    val parts = datePart.split('-')
    if (parts.size != 3) return s                        // unparseable → echo as-is
    val (y, m, d) = parts
    val monthNum = m.toIntOrNull() ?: return s
    val dayNum = d.toIntOrNull()?.toString() ?: return s // "05" → "5"
    val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    // A month of 0 or above 12 has no name, so the trimmed input is returned.
    val month = months.getOrNull(monthNum - 1) ?: return s
    return "$month $dayNum, $y"
}
