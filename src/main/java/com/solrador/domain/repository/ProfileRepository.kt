/*
 * Declares one suspending call that loads a PublicProfile by userId, wrapped in Result.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.PublicProfile

interface ProfileRepository {
    suspend fun publicProfile(userId: Int): Result<PublicProfile>
}
