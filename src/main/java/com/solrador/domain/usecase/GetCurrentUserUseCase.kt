/*
 * Loads the current user from the auth repository and passes its Result through as is, without
 * local checks.
 */
package com.solrador.domain.usecase

import com.solrador.core.common.Result
import com.solrador.domain.model.User
import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject

class GetCurrentUserUseCase @Inject constructor(
    private val repo: AuthRepository,
) {
    suspend operator fun invoke(): Result<User> = repo.getCurrentUser()
}
