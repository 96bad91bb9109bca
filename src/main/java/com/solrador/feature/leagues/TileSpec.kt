package com.solrador.feature.leagues

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private, so only code in this file can build tiles.
 */
private class TileSpec(
    val title: String,
    val subtitle: String,
    val accent: Color,
    /** Optional drawable resource for the tile artwork. */
    val art: Int? = null,
    val icon: ImageVector? = null,
    val showNew: Boolean = false,
    val onClick: () -> Unit,
)
