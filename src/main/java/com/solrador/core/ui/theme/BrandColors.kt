package com.solrador.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Global brand color, readable outside of composition.
 */
object BrandColors {
    /**
     * Volatile for cross-thread visibility; a plain field, so writes trigger no recomposition.
     */
    @Volatile var primary: Color = FanGreen
}
