/*
 * Runs a user search on the IO dispatcher and turns each returned user into a PlayerHit. Error and
 * loading results pass through unchanged.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.SearchApi
import com.solrador.domain.model.PlayerHit
import com.solrador.domain.repository.SearchRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext

@Singleton
class SearchRepositoryImpl @Inject constructor(
    private val api: SearchApi,
    private val dispatchers: DispatcherProvider,
) : SearchRepository {
    /**
     * The query goes to the API exactly as given. Nothing here trims it or rejects an empty
     * string.
     */
    override suspend fun searchUsers(q: String): Result<List<PlayerHit>> = withContext(dispatchers.io) {
        when (val r = apiCall { api.users(q) }) {
            is Result.Success -> Result.Success(
                r.data.users.map { u ->
                    PlayerHit(
                        userId = u.userId,
                        username = u.username ?: u.fullName ?: "Player",
                        fullName = u.fullName,
                        teamLogo = u.teamLogo,
                        winRate = u.winRate,
                    )
                },
            )
            is Result.Error -> r
            // The when is used as an expression, so Loading must be covered here.
            Result.Loading -> Result.Loading
        }
    }
}
