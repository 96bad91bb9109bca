/*
 * Registers an account through the auth repository, trimming the username, email and full name
 * while passing the password exactly as typed.
 */
package com.solrador.domain.usecase

import com.solrador.core.common.Result
import com.solrador.domain.model.RegistrationResult
import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject

class RegisterUseCase @Inject constructor(
    private val repo: AuthRepository,
) {
    /**
     * The optional fields default to null and ageConfirm defaults to true, so a caller that omits
     * ageConfirm sends true; teamId, currencyCode and ref pass through untrimmed.
     */
    suspend operator fun invoke(
        username: String,
        email: String,
        fullName: String,
        password: String,
        teamId: Int? = null,
        currencyCode: String? = null,
        ageConfirm: Boolean = true,
        ref: String? = null,
    ): Result<RegistrationResult> = repo.register(
        username = username.trim(),
        email = email.trim(),
        fullName = fullName.trim(),
        password = password,
        teamId = teamId,
        currencyCode = currencyCode,
        ageConfirm = ageConfirm,
        ref = ref,
    )
}
