/*
 * Declares the app's fixed colors as top-level Color constants, grouped into brand greens,
 * semantic accents, light and dark palettes, a glass layer, tiles and highlights. Each literal is
 * a 32-bit ARGB value whose leading byte is alpha, so the FF-prefixed colors are fully opaque.
 */
@file:JvmName("ColorKt")

package com.solrador.core.ui.theme

import androidx.compose.ui.graphics.Color

// ─── Brand (primary = Green) ────────────────────────────────────────────────
val FanGreen = Color(0xFF14B84B)
val FanGreenBright = Color(0xFF00D15F)
val FanGreenDeep = Color(0xFF0B8B39)
val FanGreen700 = Color(0xFF0A6B30)
val FanGreenContainer = Color(0xFFD6FFE5)
val OnPrimaryContainer = Color(0xFF00390F)

// ─── Accent / semantic ──────────────────────────────────────────────────────
val AccentBlue = Color(0xFF3B82F6)
val ErrorRed = Color(0xFFDC2626)
val Warning = Color(0xFFD97706)

// ─── Light palette ──────────────────────────────────────────────────────────
val White = Color(0xFFFFFFFF)
val LightBg = Color(0xFFF6F8F6)
val LightSurface = Color(0xFFFFFFFF)
val LightSurfaceLow = Color(0xFFF3F3F4)
val LightSurfaceVariant = Color(0xFFEEEEEE)
val LightOnSurface = Color(0xFF1A1C1C)
val LightOnSurfaceMuted = Color(0xFF6B7280)
val LightBorder = Color(0xFFCBD2DB)

// ─── Dark palette ───────────────────────────────────────────────────────────
val DarkBg = Color(0xFF0A0B0D)
/**
 * The dark surfaces get lighter in three steps, from DarkSurfaceLow to DarkSurface to
 * DarkSurfaceHigh.
 */
val DarkSurface = Color(0xFF141414)
val DarkSurfaceLow = Color(0xFF0A0A0A)
val DarkSurfaceHigh = Color(0xFF1F1F1F)
val DarkOnSurface = Color(0xFFF5F5F5)
val DarkOnSurfaceMuted = Color(0xFFA3A3A3)
val DarkBorder = Color(0xFF262626)

// ─── Glass layer ────────────────────────────────────────────────────────────
val GlassBg = Color(0xFF0B1012)
/**
 * GlassSurface, GlassSurfaceLow, GlassSurfaceHigh and GlassBorder are all pure white and differ
 * only in alpha, so they tint whatever is drawn beneath them instead of covering it.
 */
val GlassSurface = Color(0x1FFFFFFF)
val GlassSurfaceLow = Color(0x14FFFFFF)
val GlassSurfaceHigh = Color(0x2EFFFFFF)
val GlassOnSurface = Color(0xFFEAF1F6)
val GlassOnSurfaceMuted = Color(0xFF9DAAB6)
val GlassBorder = Color(0x59FFFFFF)
val GlassSheet = Color(0xFF12181C)

// ─── Tiles ──────────────────────────────────────────────────────────────────
val TileBlack = Color(0xFF141414)

// ─── Highlights ─────────────────────────────────────────────────────────────
val GoldStar = Color(0xFFFFC107)
