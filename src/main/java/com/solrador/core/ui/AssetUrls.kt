package com.solrador.core.ui

/**
 * Resolves stored media paths into absolute URLs.
 *
 * Paths may be stored RELATIVE to the server root, e.g.:
 *   - "./uploads/teams/1/25.png?t=…"
 *   - "./frontend/images/categories/…"
 *   - a bare file name such as "path/takim.png"
 *
 * We resolve these against the server root. Query strings (?t=…) are
 * preserved. Absolute http(s) URLs are returned unchanged.
 */
object AssetUrls {

    /** Server root used to resolve relative asset paths. */
    @Volatile
    var base: String = "https://sportsapp.example/"

    /**
     * Trailing slashes are dropped so the join below adds exactly one.
     */
    private fun root(): String = base.trimEnd('/')

    fun resolve(path: String?): String? {
        // Null, empty or blank paths resolve to null.
        val p = path?.trim().orEmpty()
        if (p.isEmpty()) return null
        if (p.startsWith("http://") || p.startsWith("https://")) return p
        // Normalize "./uploads/…"|"./frontend/…" → "uploads/…" (keep the
        // relative part from the known root onward).
        val cleaned = p.replace('\\', '/').trimStart('.', '/')
        val rel = when {
            "uploads/" in cleaned -> cleaned.substring(cleaned.lastIndexOf("uploads/"))
            "frontend/" in cleaned -> cleaned.substring(cleaned.lastIndexOf("frontend/"))
            else -> "uploads/teams/$cleaned" // bare filename fallback
        }
        return root() + "/" + rel
    }

    /** Team logo or the site default placeholder when missing. */
    fun teamLogo(path: String?): String = resolve(path) ?: defaultTeamLogo()

    fun defaultTeamLogo(): String = "${root()}/frontend/images/default-team.png"
}
