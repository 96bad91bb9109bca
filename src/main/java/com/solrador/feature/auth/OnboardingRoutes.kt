package com.solrador.feature.auth

/** Navigation routes for the onboarding group. */
object OnboardingRoutes {
    /**
     * These must stay distinct, because a nested graph's route may not equal its start
     * destination's route.
     */
    const val GRAPH = "onboarding_graph"
    const val ROOT = "onboarding"
}
