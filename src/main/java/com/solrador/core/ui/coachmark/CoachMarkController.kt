package com.solrador.core.ui.coachmark

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.geometry.Rect

/** Hoisted controller: the single source of truth for the active step + each
 *  target's measured bounds. */
class CoachMarkController(val steps: List<CoachMarkStep>) {
    var currentIndex by mutableStateOf(0); private set
    var active by mutableStateOf(false); private set

    // Measured on-screen bounds of each target, keyed by step id.
    private val bounds = mutableStateMapOf<String, Rect>()

    val currentStep: CoachMarkStep? get() = steps.getOrNull(currentIndex)
    /**
     * This is Rect.Zero when there is no step or its target has not reported bounds yet.
     */
    val activeBounds: Rect get() = currentStep?.let { bounds[it.id] } ?: Rect.Zero

    fun start() {
        // An empty tour never becomes active.
        if (steps.isEmpty()) return
        currentIndex = 0
        active = true
    }

    /** Register a target's on-screen rect. */
    fun setBounds(id: String, rect: Rect) { bounds[id] = rect }

    /**
     * Past the last step the tour ends, and the index stays on the last step.
     */
    fun next() { if (currentIndex < steps.lastIndex) currentIndex++ else finish() }
    fun skip() = finish()
    /**
     * This leaves currentIndex as is; start() resets it.
     */
    fun finish() { active = false }
}

/**
 * A steps list not equal to the previous one creates a new controller, which drops progress and
 * measured bounds.
 */
@Composable
fun rememberCoachMarkController(steps: List<CoachMarkStep>): CoachMarkController =
    remember(steps) { CoachMarkController(steps) }
