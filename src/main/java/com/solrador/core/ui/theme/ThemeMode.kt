/*
 * Defines the selectable theme modes and turns a nullable text setting into one, falling back to
 * SYSTEM.
 */
package com.solrador.core.ui.theme

// ── Theme Mode ────────────────────────────────────────────────────────────────

/**
 * User-selectable theme mode.
 */
enum class ThemeMode {
    SYSTEM, LIGHT, DARK, GLASS;

    companion object {
        /**
         * Matching ignores case, so "Dark" gives DARK, while null or unknown text such as "dim"
         * gives SYSTEM.
         */
        fun from(value: String?): ThemeMode = when (value?.lowercase()) {
            "light"  -> LIGHT
            "dark"   -> DARK
            "glass"  -> GLASS
            else     -> SYSTEM
        }
    }
}
