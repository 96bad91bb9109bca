/*
 * Turns onboarding API responses into domain results, running each network call on the IO
 * dispatcher. Only successful payloads are mapped to domain models; other results pass through, so
 * callers see one Result shape for the team list and for onboarding completion.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.OnboardingApi
import com.solrador.domain.model.Currency
import com.solrador.domain.model.Team
import com.solrador.domain.model.User
import com.solrador.domain.repository.OnboardingRepository
import com.solrador.domain.repository.WalletRepository
import com.solrador.data.remote.dto.CompleteOnboardingRequestDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * [OnboardingRepository] backed by [OnboardingApi]: the team list and the onboarding
 * completion call. The currency list is delegated to [WalletRepository].
 */
@Singleton
class OnboardingRepositoryImpl @Inject constructor(
    private val api: OnboardingApi,
    private val walletRepository: WalletRepository,
    private val dispatchers: DispatcherProvider,
) : OnboardingRepository {

    override suspend fun teams(): Result<List<Team>> = withContext(dispatchers.io) {
        // Only Success is converted: each team DTO in the response is mapped in order, so an empty
        // list stays empty, and an Error is returned as is.
        when (val r = apiCall { api.teams() }) {
            is Result.Success -> Result.Success(r.data.teams.map { it.toDomain() })
            is Result.Error -> r
            // Listed so the when covers every Result case; it is forwarded unchanged.
            Result.Loading -> Result.Loading
        }
    }

    /**
     * No dispatcher switch here; the call runs in whatever context the wallet repository uses.
     */
    override suspend fun currencies(): Result<List<Currency>> = walletRepository.currencies()

    override suspend fun completeOnboarding(
        teamId: Int,
        currencyCode: String,
        country: String?,
    ): Result<User> = withContext(dispatchers.io) {
        // A blank or whitespace-only country is sent as null, so "  " becomes null while "PT" is
        // kept; team and currency go out unchanged.
        val body = CompleteOnboardingRequestDto(
            teamId = teamId,
            preferredCurrency = currencyCode,
            country = country?.takeIf { it.isNotBlank() },
        )
        when (val r = apiCall { api.completeOnboarding(body) }) {
            is Result.Success -> Result.Success(r.data.user.toDomain())
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }
}
