package com.solrador.feature.leagues

/**
 * A welcome-banner slide with its artwork.
 */
internal data class Hero(
    val id: String, val title: String, val subtitle: String, val cta: String, val art: Int,
    /** Whether badge overlays are shown on this slide. */
    val badges: Boolean,
)
