/*
 * Immutable onboarding wizard state: the current step, the loaded choice lists, the user's picks,
 * and load, submit and error status.
 */
package com.solrador.feature.auth

import com.solrador.domain.model.Currency
import com.solrador.domain.model.Team

/**
 * Defaults start at WELCOME with empty lists, null selections and no errors.
 */
data class OnboardingUiState(
    val step: OnboardingStep = OnboardingStep.WELCOME,
    val teams: List<Team> = emptyList(),
    val currencies: List<Currency> = emptyList(),
    val countries: List<String> = emptyList(),
    val selectedTeamId: Int? = null,
    val selectedCurrency: String? = null,
    val selectedCountry: String? = null,
    val loading: Boolean = false,
    val submitting: Boolean = false,
    val error: String? = null,
    val fieldErrors: Map<String, String> = emptyMap(),
)
