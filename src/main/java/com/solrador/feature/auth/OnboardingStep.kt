/*
 * Lists the onboarding wizard's steps.
 */
package com.solrador.feature.auth

/**
 * Ordinals follow declaration order, starting at WELCOME.
 */
enum class OnboardingStep { WELCOME, TEAM, CURRENCY, COUNTRY }
