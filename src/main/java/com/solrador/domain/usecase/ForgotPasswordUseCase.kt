/*
 * Asks the auth repository to start password recovery for an email, after trimming surrounding
 * whitespace from the address.
 */
package com.solrador.domain.usecase

import com.solrador.core.common.Result
import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject

class ForgotPasswordUseCase @Inject constructor(
    private val repo: AuthRepository,
) {
    suspend operator fun invoke(email: String): Result<String> = repo.forgotPassword(email.trim())
}
