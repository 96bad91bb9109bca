/*
 * Fetches bets and challenges from the remote bets API on the IO dispatcher and converts the
 * responses into domain models wrapped in Result. Each method makes one apiCall, passes Error and
 * Loading through unchanged, and maps only Success data. userBets first asks the auth repository
 * for the current user and passes that id to the mapping. Cancel and forfeit use the same endpoint
 * and differ only in the request's action field.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.BetsApi
import com.solrador.data.remote.dto.CancelBetRequestDto
import com.solrador.domain.model.OpenChallenge
import com.solrador.domain.model.UserBet
import com.solrador.domain.repository.AuthRepository
import com.solrador.domain.repository.BetsRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext

/**
 * The class keeps no mutable state, only injected collaborators, so the one shared instance holds
 * nothing between calls.
 */
@Singleton
class BetsRepositoryImpl @Inject constructor(
    private val api: BetsApi,
    private val authRepository: AuthRepository,
    private val dispatchers: DispatcherProvider
) : BetsRepository {

    override suspend fun userBets(): Result<List<UserBet>> = withContext(dispatchers.io) {
        val currentUserId = authRepository.getCurrentUser().let { result ->
            if (result is Result.Error) return@withContext result
            // A success with null data or a null id gives 0, and a Loading result also gives 0, so
            // mapping goes ahead with id 0 instead of failing.
            if (result is Result.Success) result.data?.id ?: 0 else 0
        }
        // The user lookup runs first so mapping can use the id; an auth error fails this
        // call.
        when (val result = apiCall { api.userBets() }) {
            is Result.Success -> Result.Success(result.data.bets.map { it.toDomain(currentUserId = currentUserId) })
            is Result.Error -> result
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun incomingBets(): Result<List<UserBet>> = withContext(dispatchers.io) {
        when (val result = apiCall { api.incomingBets() }) {
            is Result.Success -> Result.Success(result.data.incomingBets.map { it.toDomain() })
            is Result.Error -> result
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun openChallenges(search: String?): Result<List<OpenChallenge>> = withContext(dispatchers.io) {
        // A blank search such as "  " is sent as null rather than as the blank text.
        when (val result = apiCall { api.publicChallenges(search?.takeIf { it.isNotBlank() }) }) {
            is Result.Success -> Result.Success(result.data.challenges.map { it.toDomain() })
            is Result.Error -> result
            Result.Loading -> Result.Loading
        }
    }

    /**
     * The response body is ignored, and the caller gets a fixed confirmation message.
     */
    override suspend fun cancelBet(betId: Int): Result<String> = withContext(dispatchers.io) {
        when (val result = apiCall { api.cancelBet(CancelBetRequestDto(betId = betId)) }) {
            is Result.Success -> Result.Success("Bet cancelled and refunded")
            is Result.Error -> result
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun forfeitBet(betId: Int): Result<String> = withContext(dispatchers.io) {
        // cancelBet leaves action at the DTO's default, while this call sets it to "forfeit_bet".
        when (val result = apiCall { api.cancelBet(CancelBetRequestDto(action = "forfeit_bet", betId = betId)) }) {
            is Result.Success -> Result.Success("Challenge forfeited")
            is Result.Error -> result
            Result.Loading -> Result.Loading
        }
    }
}
