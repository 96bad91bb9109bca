/*
 * Fetches one user's public profile from the profile API on the IO dispatcher and maps a
 * successful response to the domain model.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.ProfileApi
import com.solrador.domain.model.PublicProfile
import com.solrador.domain.repository.ProfileRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

@Singleton
class ProfileRepositoryImpl @Inject constructor(
    private val api: ProfileApi,
    private val dispatchers: DispatcherProvider,
) : ProfileRepository {

    override suspend fun publicProfile(userId: Int): Result<PublicProfile> = withContext(dispatchers.io) {
        // The whole response body is mapped on Success; Error and Loading are returned unchanged,
        // so a failed lookup for that userId reaches the caller as the same Result.
        when (val r = apiCall { api.publicProfile(userId) }) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }
}
