/*
 * Declares one suspending call that searches users by the text q and returns PlayerHit matches.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.PlayerHit

interface SearchRepository {
    suspend fun searchUsers(q: String): Result<List<PlayerHit>>
}
