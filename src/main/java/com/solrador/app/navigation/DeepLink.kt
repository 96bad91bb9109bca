package com.solrador.app.navigation

import android.net.Uri
import java.util.Locale

/**
 * Maps a deep-link URI onto an in-app nav route name. Null when the
 * URI doesn't map to anything openable in-app.
 */
fun parseDeepLink(uri: Uri?): String? {
    if (uri == null) return null
    // Host, path and page query are joined and lowercased, e.g. host "app" with path "/Quiz" gives
    // "app//quiz/".
    val tail = ((uri.host ?: "") + "/" + (uri.path ?: "") + "/" + (uri.getQueryParameter("page") ?: ""))
        .lowercase(Locale.ROOT)
    // Order matters because the first substring match wins. A link containing both "duel" and
    // "join" maps to "duels".
    return when {
        tail.contains("duel") -> "duels"
        tail.contains("nextgoal") || tail.contains("next-goal") -> "nextgoal"
        tail.contains("pickem") || tail.contains("pick-em") -> "pickem"
        tail.contains("quiz") -> "quiz"
        tail.contains("lobby") -> "lobby"
        tail.contains("leaderboard") -> "leaderboard"
        tail.contains("livescore") || tail.contains("live-score") -> "livescore"
        tail.contains("join") -> "joincode"
        else -> null
    }
}
