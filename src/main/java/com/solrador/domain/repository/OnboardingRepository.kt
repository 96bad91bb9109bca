package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.Currency
import com.solrador.domain.model.Team
import com.solrador.domain.model.User

/** First-contact lookups (teams / currencies) + completing onboarding. */
interface OnboardingRepository {
    /**
     * These lookups list the teams and currencies. completeOnboarding takes a team id and a
     * currency code, and country may be null.
     */
    suspend fun teams(): Result<List<Team>>
    suspend fun currencies(): Result<List<Currency>>
    /** Completes onboarding with team and currency and returns the user. */
    suspend fun completeOnboarding(teamId: Int, currencyCode: String, country: String?): Result<User>
}
