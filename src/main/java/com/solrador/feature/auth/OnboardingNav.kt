package com.solrador.feature.auth

/** Navigation events for the onboarding wizard. */
sealed interface OnboardingNav {
    /**
     * A data object is a single instance with structural equals and a readable toString.
     */
    data object Done : OnboardingNav
}
