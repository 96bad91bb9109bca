/*
 * Signs in with an ID token through the auth repository; the token is passed unchanged, with no
 * trimming or blank check here.
 */
package com.solrador.domain.usecase

import com.solrador.core.common.Result
import com.solrador.domain.model.User
import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject

class GoogleLoginUseCase @Inject constructor(
    private val repo: AuthRepository,
) {
    suspend operator fun invoke(idToken: String): Result<User> = repo.googleLogin(idToken)
}
