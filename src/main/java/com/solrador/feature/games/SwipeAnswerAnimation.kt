package com.solrador.feature.games

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/** Flies the card off-screen to the answered side, then hands off. */
internal suspend fun animateAnswer(
    offsetX: Animatable<Float, AnimationVector1D>,
    value: Boolean,
    widthPx: Float,
    onAnswer: (Boolean) -> Unit,
) {
    // Target is 1.6× width, e.g. 1000 px → ±1600, so the card clears the screen.
    offsetX.animateTo((if (value) widthPx else -widthPx) * 1.6f, tween(240))
    // Skipped if the flight is cancelled.
    onAnswer(value)
}
