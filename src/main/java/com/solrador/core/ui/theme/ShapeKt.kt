/*
 * Defines the Material 3 shape scale, with rounded corners from 6 dp at extraSmall to 20 dp at
 * extraLarge, plus shared corner radii in Radius.
 */
@file:JvmName("ShapeKt")

package com.solrador.core.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

// ─── Material 3 shape scale ─────────────────────────────────────────────────
val FanBetShapes = Shapes(
    extraSmall = RoundedCornerShape(6.dp),
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(16.dp),
    extraLarge = RoundedCornerShape(20.dp),
)

/** Corner radii shared by small surfaces. */
object Radius {
    // Same 12 dp radius as the medium shape.
    val chip = 12.dp
}
