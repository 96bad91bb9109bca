package com.solrador.domain.usecase

import com.solrador.core.common.AppError
import com.solrador.core.common.Result
import com.solrador.domain.model.AuthOutcome
import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * The `login` field accepts either a username or an email.
 * Both fields are checked locally for being non-blank so field errors
 * can be surfaced without a round trip.
 */
class LoginUseCase @Inject constructor(
    private val repo: AuthRepository,
) {
    suspend operator fun invoke(login: String, password: String): Result<AuthOutcome> = run {
        if (login.isBlank() || password.isBlank()) {
            // Both blank fields are reported together, so the form can show every error at once.
            val fields = buildMap {
                if (login.isBlank()) put("login", "Enter your username or email")
                if (password.isBlank()) put("password", "Enter your password")
            }
            Result.Error(AppError.Validation(fields))
        } else {
            // The login is trimmed, but the password is sent exactly as typed, including any
            // spaces.
            repo.login(login.trim(), password)
        }
    }
}
