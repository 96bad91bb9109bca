package com.solrador.core.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Content card on the [panelCard] surface (liquid glass with a haze backdrop, outlined surface
 * otherwise). The [elevation] shadow is drawn only on the solid surface; glass gets none.
 */
@Composable
fun GlassCard(
    modifier: Modifier = Modifier,
    elevation: Dp = 2.dp,
    padding: PaddingValues = PaddingValues(16.dp),
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(20.dp)
    val lift = if (LocalHazeState.current == null) Modifier.shadow(elevation, shape) else Modifier
    Box(
        modifier = modifier
            .then(lift)
            .panelCard(shape)
            .padding(padding),
    ) { content() }
}
