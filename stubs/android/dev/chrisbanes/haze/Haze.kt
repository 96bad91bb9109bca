/*
 * Stand-in for the Haze library (dev.chrisbanes.haze, the "glass blur" behind LiquidGlass.kt),
 * which no registry here serves. It keeps the call sites as they are: hazeSource marks nothing,
 * and hazeEffect draws the style's background colour and tints behind the content. It does NOT blur.
 */
package dev.chrisbanes.haze

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.unit.Dp

/** Shared between a [hazeSource] and the [hazeEffect]s over it; the stand-in keeps no state. */
class HazeState

/** A colour laid over the (unblurred) backdrop. */
data class HazeTint(val color: Color)

/** How an effect looks: background colour, tints, and the blur radius and noise the stand-in ignores. */
data class HazeStyle(
    val backgroundColor: Color = Color.Unspecified,
    val tints: List<HazeTint> = emptyList(),
    val blurRadius: Dp = Dp.Unspecified,
    val noiseFactor: Float = -1f,
)

/** Marks the content an effect would blur; the stand-in draws it as it is. */
fun Modifier.hazeSource(state: HazeState): Modifier = this

/** Draws [style]'s background colour, then each tint, behind the content; no blur. */
fun Modifier.hazeEffect(state: HazeState?, style: HazeStyle = HazeStyle()): Modifier = this.drawBehind {
    if (style.backgroundColor.isSpecified) drawRect(style.backgroundColor)
    style.tints.forEach { if (it.color.isSpecified) drawRect(it.color) }
}
