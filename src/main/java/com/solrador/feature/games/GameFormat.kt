package com.solrador.feature.games

import java.text.SimpleDateFormat
import java.util.Locale

/** A kickoff such as "2025-05-17 18:30:00" as "Sat 18:30"; text in any other form is kept as it is. */
internal fun abbrevKickoff(kickoff: String): String {
    val t = kickoff.trim()
    // parse() reads from the start and ignores what follows the minutes (seconds, zone).
    for (p in listOf("yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm")) {
        val d = runCatching { SimpleDateFormat(p, Locale.US).apply { isLenient = false }.parse(t) }.getOrNull() ?: continue
        return SimpleDateFormat("EEE HH:mm", Locale.US).format(d)
    }
    return t
}
