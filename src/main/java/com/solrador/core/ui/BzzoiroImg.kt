package com.solrador.core.ui

/**
 * Resolves Bzzoiro CDN image URLs from entity IDs.
 *
 * Endpoint: https://sports.bzzoiro.com/img/{type}/{id}/
 * Params:   ?bg=transparent  →  transparent PNG
 *           (no param)       →  original opaque background
 */
object BzzoiroImg {
    private const val BASE = "https://sports.bzzoiro.com/img"

    fun url(type: String, id: Int, transparent: Boolean = true): String? {
        // Zero or negative ids yield null.
        if (id <= 0) return null
        val suffix = if (transparent) "?bg=transparent" else ""
        return "$BASE/$type/$id/$suffix"
    }

    /**
     * These always request the transparent variant.
     */
    fun team(id: Int): String?   = url("team", id)
    fun player(id: Int): String? = url("player", id)
    fun league(id: Int): String? = url("league", id)
}
