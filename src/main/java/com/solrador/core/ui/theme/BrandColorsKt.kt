@file:JvmName("BrandColorsKt")

package com.solrador.core.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import kotlin.ranges.coerceIn

/** Parses "#RRGGBB"/"#AARRGGBB" (leading "#" optional) → Color, null when invalid. */
fun parseHexColor(hex: String?): Color? {
    if (hex == null) return null
    val h = hex.trim().removePrefix("#")
    return try {
        when (h.length) {
            // Six digits get an opaque alpha, so "1A2B3C" becomes 0xFF1A2B3C.
            6 -> Color(("FF" + h).toLong(16))
            8 -> Color(h.toLong(16))
            else -> null
        }
    } catch (e: Throwable) {
        // Non-hex characters make toLong throw, which also yields null.
        null
    }
}

/** Darken a color by blending with black. f in 0f..1f. */
fun Color.darken(f: Float): Color =
    lerp(this, Color.Black, f.coerceIn(0f, 1f))
