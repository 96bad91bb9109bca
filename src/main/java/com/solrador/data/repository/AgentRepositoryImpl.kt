/*
 * Fetches the agent remotely on the IO dispatcher, wraps the call in apiCall and maps a successful
 * payload to the domain Agent.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.AgentApi
import com.solrador.domain.model.Agent
import com.solrador.domain.repository.AgentRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/** Remote implementation of [AgentRepository]. */
@Singleton
class AgentRepositoryImpl @Inject constructor(
    private val api: AgentApi,
    private val dispatchers: DispatcherProvider,
) : AgentRepository {

    override suspend fun getAgent(): Result<Agent> = withContext(dispatchers.io) {
        // Only Success is mapped; an Error is returned as the same object.
        when (val result = apiCall { api.getAgent() }) {
            is Result.Success -> Result.Success(result.data.toDomain())
            is Result.Error -> result
            // Loading is passed on unchanged, and this branch keeps the when exhaustive over
            // Result without an else.
            Result.Loading -> Result.Loading
        }
    }
}
