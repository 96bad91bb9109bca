/*
 * Moves a card with the finger and decides a swipe answer on release. Each drag step adds its x
 * and y movement to the two offsets. On release, the horizontal offset alone is checked against
 * the threshold: a far enough swipe calls commit, and anything shorter springs both offsets back
 * to zero. Nothing is tracked while locked.
 */
package com.solrador.feature.games

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Tracks the free 2-D drag (both axes follow the finger), committing on a sideways swipe. */
internal class SwipePlayDragHandler(
    private val locked: Boolean,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val threshold: Float,
    private val commit: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val offsetY: Animatable<Float, AnimationVector1D>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        if (locked) return
        detectDragGestures(
            onDragEnd = {
                when {
                    // The comparison is strict. With a threshold of 100, an offset of 130 commits
                    // true, -130 commits false, and exactly 100 springs back.
                    offsetX.value > threshold -> commit(true)
                    offsetX.value < -threshold -> commit(false)
                    else -> {
                        scope.launch { offsetX.animateTo(0f) }
                        scope.launch { offsetY.animateTo(0f) }
                    }
                }
            },
        ) { change, drag ->
            change.consume()
            // snapTo moves the card without animation, so it follows the finger at once.
            scope.launch { offsetX.snapTo(offsetX.value + drag.x) }
            scope.launch { offsetY.snapTo(offsetY.value + drag.y) }
        }
    }
}
