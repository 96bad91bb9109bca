package com.solrador.core.ui.coachmark

/**
 * One step of a coach-mark tour. `id` must match the target id whose bounds
 * are registered with the controller.
 */
data class CoachMarkStep(val id: String, val title: String, val body: String)
