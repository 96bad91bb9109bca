/*
 * Fetches the current user's referral on the IO dispatcher and converts a successful response into
 * the domain Referral. Error and loading results pass through unchanged.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.ReferralApi
import com.solrador.domain.model.Referral
import com.solrador.domain.repository.ReferralRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext

@Singleton
class ReferralRepositoryImpl @Inject constructor(
    private val api: ReferralApi,
    private val dispatchers: DispatcherProvider,
) : ReferralRepository {

    /**
     * withContext moves the call onto the provider's io dispatcher, so callers can invoke this
     * from any coroutine context.
     */
    override suspend fun getReferral(): Result<Referral> = withContext(dispatchers.io) {
        when (val r = apiCall { api.getReferral() }) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            // The when is used as an expression, so Loading must be covered here.
            Result.Loading -> Result.Loading
        }
    }
}
