/*
 * Gives Compose surfaces a frosted, translucent "glass" look. A screen remembers one HazeState,
 * provides it through LocalHazeState and marks its backdrop with hazeBackdrop; liquidGlass then
 * reads that local and blurs the content behind its clipped shape, adding an optional sheen and a
 * gradient rim. When no state is provided, liquidGlass and glassSheetColor fall back to solid
 * colours. glassStatusAccent maps status text to accent colours.
 */
package com.solrador.core.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.theme.GlassSheet
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource

/**
 * Defaults to null, so any composable outside a provider gets the non-blur fallback. Because the
 * local is static, changing the provided value recomposes the whole subtree under the provider.
 */
val LocalHazeState: ProvidableCompositionLocal<HazeState?> = staticCompositionLocalOf<HazeState?> { null }

/**
 * remember keeps one HazeState per call site across recompositions, so the source and the effects
 * keep sharing the same instance.
 */
@Composable
fun rememberAppHazeState(): HazeState = remember { HazeState() }

@Composable
fun glassStatusAccent(status: String?): Color {
    val sc = MaterialTheme.colorScheme
    // Lowercasing and trimming make matching ignore case and outer spaces, so " Won " returns the
    // theme primary. Null and unknown statuses also reach primary through else.
    return when (status?.lowercase()?.trim()) {
        "paired" -> Color(0xFF3B82F6)
        "draw", "refund", "refunded" -> Color(0xFFD97706)
        "win", "won" -> sc.primary
        "loss", "lost" -> sc.error
        "settled", "closed", "completed" -> sc.onSurfaceVariant
        "cancelled" -> sc.onSurfaceVariant
        "awaiting you", "open", "available" -> sc.primary
        "matched", "accepted" -> Color(0xFF3B82F6)
        else -> sc.primary
    }
}

/**
 * Marks the content that liquidGlass blurs. The state passed here must be the same instance
 * provided through LocalHazeState.
 */
fun Modifier.hazeBackdrop(state: HazeState): Modifier = this.hazeSource(state)

/** Solid dark backdrop with two soft radial colour glows. */
fun Modifier.glassBackdropFill(): Modifier = this
    .background(Color(0xFF0A0F12))
    .background(
        Brush.radialGradient(
            colors = listOf(Color(0xFF14B84B).copy(alpha = 0.16f), Color.Transparent),
            center = Offset(120f, 180f),
            radius = 760f
        )
    )
    .background(
        Brush.radialGradient(
            colors = listOf(Color(0xFF0E7490).copy(alpha = 0.14f), Color.Transparent),
            center = Offset(780f, 1520f),
            radius = 880f
        )
    )

/** Light white frost + border. */
@Composable
fun Modifier.lightGlass(
    shape: Shape = RoundedCornerShape(18.dp),
    fill: Float = 0.14f
): Modifier = this
    .clip(shape)
    .background(Color.White.copy(alpha = fill), shape)
    .background(
        Brush.verticalGradient(
            colorStops = arrayOf(
                0f to Color.White.copy(alpha = 0.20f),
                0.5f to Color.Transparent,
                1f to Color.Transparent
            )
        ),
        shape
    )
    .border(1.dp, Color.White.copy(alpha = 0.30f), shape)

@Composable
fun Modifier.liquidGlass(
    shape: Shape = RoundedCornerShape(24.dp),
    tint: Color = Color.White.copy(alpha = 0.06f),
    rim: Color = Color.White.copy(alpha = 0.40f),
    sheen: Boolean = true
): Modifier {
    val hazeState = LocalHazeState.current
    // Clipping first keeps the blur, tint and sheen inside the shape.
    val base = this.clip(shape)
    // With a state, the backdrop is blurred by 36dp and tinted. Without one, the tint alpha is
    // raised but capped: the default 0.06 becomes 0.61, while a tint at 0.5 would reach 1.05 and
    // be cut to 0.92.
    val withBlur = if (hazeState != null) {
        base.hazeEffect(
            state = hazeState,
            style =
            HazeStyle(
                tints = listOf(
                    HazeTint(tint)
                ),
                blurRadius = 36.dp,
                noiseFactor = 0.04f
            )
        )
    } else {
        // Without a haze source, fall back to a more opaque solid tint
        base.background(tint.copy(alpha = (tint.alpha + 0.55f).coerceAtMost(0.92f)))
    }
    // The sheen is brightest at the top edge, fades to transparent by the midpoint and lightens
    // slightly again at the bottom.
    val withSheen = if (sheen) {
        withBlur.background(
            Brush.verticalGradient(
                colorStops = arrayOf(
                    0f to Color.White.copy(alpha = 0.22f),
                    0.16f to Color.White.copy(alpha = 0.06f),
                    0.50f to Color.Transparent,
                    1f to Color.White.copy(alpha = 0.03f)
                )
            ),
            shape
        )
    } else {
        withBlur
    }
    // The rim runs diagonally from white at 0.34 alpha into rim at 0.12 and then 0.04. The alpha
    // of rim itself is overridden, so only its colour channels matter. Beyond the 900px end point,
    // the gradient holds its last colour.
    return withSheen.border(
        BorderStroke(
            1.dp,
            Brush.linearGradient(
                colors = listOf(
                    Color.White.copy(alpha = 0.34f),
                    rim.copy(alpha = 0.12f),
                    rim.copy(alpha = 0.04f)
                ),
                start = Offset(0f, 0f),
                end = Offset(900f, 900f)
            )
        ),
        shape
    )
}

/** Bottom-sheet fill: glass sheet colour when a haze state is provided, otherwise the theme surface. */
@Composable
fun glassSheetColor(): Color {
    // Only whether a state is provided matters here, not what it holds.
    val hazeState = LocalHazeState.current
    return if (hazeState != null) {
        GlassSheet
    } else {
        MaterialTheme.colorScheme.surface
    }
}
