package com.solrador.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import com.solrador.core.ui.theme.GlassBg

/**
 * Share-card surface: clipped to [shape], filled with [GlassBg] and then with
 * the theme's surface color on top.
 */
@Composable
fun ShareSurface(shape: Shape, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Backgrounds paint in modifier order, so cs.surface covers GlassBg, which shows only where
    // the surface color is translucent. Clipping first also trims content to shape.
    Box(
        modifier = modifier
            .clip(shape)
            .background(GlassBg, shape) // base layer
            .background(cs.surface, shape), // theme surface on top
    ) { content() }
}
