/*
 * Shows a full-screen guided-tour overlay that dims the screen, cuts a rounded spotlight hole
 * around the current target and shows a card with the step's title, body, Skip and Next buttons.
 * Targets tagged with coachTarget write their root-space bounds into the shared controller each
 * time they are positioned. The overlay reads the controller's active flag, current step and
 * active bounds, then converts those bounds into its own local space. Until a target has reported
 * bounds, the scrim is drawn with no hole and the card sits at the bottom. The buttons advance or
 * skip through the controller and call onFinish when the tour ends.
 */
package com.solrador.core.ui.coachmark

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Reports a target composable's bounds, in root coordinates, to the shared [CoachMarkController].
 */
fun Modifier.coachTarget(controller: CoachMarkController, id: String): Modifier =
    this.onGloballyPositioned { coords -> controller.setBounds(id, coords.boundsInRoot()) }

/**
 * Full-screen coach-mark overlay. Renders nothing unless the controller is active
 * and a current step exists.
 *
 * @param onFinish called when the final step is advanced, or on skip.
 */
@Composable
fun CoachMarkOverlay(
    controller: CoachMarkController,
    onFinish: () -> Unit,
    scrimColor: Color = Color.Black.copy(alpha = 0.72f),
) {
    // When inactive, the function returns before any layout is emitted, so the screen below gets
    // its touches as normal.
    if (!controller.active) return
    val step = controller.currentStep ?: return
    val scheme = MaterialTheme.colorScheme

    // Root-coordinate origin of this overlay, used to convert the absolute
    // `boundsInRoot()` of targets into overlay-local space.
    var originInRoot by remember { mutableStateOf(Offset.Zero) }
    // Rect.Zero marks bounds that are not reported yet and is kept as is. For example, a target at
    // root (100, 300) with the overlay origin at (0, 80) becomes local (100, 220).
    val activeBounds = controller.activeBounds
    val bounds = if (activeBounds != Rect.Zero) activeBounds.translate(-originInRoot.x, -originInRoot.y) else Rect.Zero
    // A degenerate rect with zero width or height counts as no target, so no hole is cut and the
    // card defaults to the bottom.
    val hasBounds = bounds != Rect.Zero && bounds.width > 0f && bounds.height > 0f

    // The last-step check must come before next(), because next() may change currentIndex. With 3
    // steps, index 2 meets lastIndex 2, so onFinish runs after the final advance.
    val handleNext = remember(onFinish, controller) {
        { val wasLast = controller.currentIndex >= controller.steps.lastIndex
          controller.next()
          if (wasLast) onFinish() }
    }
    // Skip ends the tour through the controller first, then always notifies the caller.
    val handleSkip = remember(controller, onFinish) {
        { controller.skip(); onFinish() }
    }

    // Full-screen wrapper that swallows all touches so the tour truly blocks input.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { originInRoot = it.positionInRoot() }
            .clickable(enabled = true, onClick = {})
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }   // required for BlendMode.Clear
            .drawWithCache {
                // The hole extends past the target by this margin on every side.
                val marginPx = 10.dp.toPx()
                val radiusPx = 14.dp.toPx()
                onDrawBehind {
                    // Scrim over the entire overlay.
                    drawRect(color = scrimColor)
                    // Punch the spotlight hole through the scrim.
                    if (hasBounds) {
                        // BlendMode.Clear erases the scrim pixels inside the rounded rect, which
                        // leaves the content below visible. For example, a 100×40 target at (50,
                        // 200) with a 10 px margin gives a 120×60 hole at (40, 190).
                        drawRoundRect(
                            color = Color.Black,
                            topLeft = Offset(bounds.left - marginPx, bounds.top - marginPx),
                            size = Size(
                                bounds.width + marginPx * 2f,
                                bounds.height + marginPx * 2f,
                            ),
                            cornerRadius = CornerRadius(radiusPx),
                            blendMode = BlendMode.Clear,
                        )
                    }
                }
            },
    ) {
        // Coach-mark card: at the top when the hole's centre lies in the lower half
        // of the overlay, otherwise at the bottom.
        val screenHeight = constraints.maxHeight.toFloat()
        // For example, on a 2000 px tall overlay, a hole centred at y = 1200 is past the midpoint
        // 1000, so the card goes to the top and doesn't cover the target.
        val cardAtTop = hasBounds && bounds.center.y > 0.5f * screenHeight
        val cardPlacement = if (cardAtTop) Alignment.TopCenter else Alignment.BottomCenter

        // The first padding is the outer margin around the card, and the last padding insets the
        // content. The clip, background and border apply to the area between them.
        Column(
            modifier = Modifier
                .align(cardPlacement)
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(scheme.surface)
                .border(1.dp, scheme.primary.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                step.title,
                color = scheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                step.body,
                color = scheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                TextButton(onClick = handleSkip) {
                    Text("Skip", color = scheme.onSurfaceVariant)
                }
                // The label uses the same last-step condition as handleNext, so "Got it" appears
                // exactly when pressing it will call onFinish.
                TextButton(onClick = handleNext) {
                    Text(
                        if (controller.currentIndex >= controller.steps.lastIndex) "Got it" else "Next",
                        color = scheme.primary,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
